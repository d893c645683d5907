/*
 * Validates a form by running FormCheckItem rules in the order they were added through Builder.
 * check stops at the first failing rule and returns false. checkError returns that same first
 * failing rule's message, or null when every rule passes. The conditions are booleans computed by
 * the caller when each rule is added, so a checker judges the form state at build time, not at
 * check time.
 */
package cn.selnorex.p03a.ui.form;

import java.util.ArrayList;
import java.util.List;

public class FormChecker {
	
	private List<FormCheckItem> mCheckList;
	
	private FormChecker(List<FormCheckItem> checkList) {
		mCheckList = checkList;
	}
	
	public boolean check() {
		boolean status = true;
		for (FormCheckItem item : mCheckList) {
			if(!item.checkValues()) {
				status = false;
				break;
			}
		}
		return status;
	}
	
	public String checkError () {
		for (FormCheckItem item : mCheckList) {
			if(!item.checkValues()) {
				return item.getErrorMessage();
			}
		}
		return null;
	}
	
	public static class Builder {
		private List<FormCheckItem> mArray;

		public Builder() {
			mArray = new ArrayList<>();
		}
		
		public Builder addLogic(String errorMessage, boolean ...conditions) {
			mArray.add(new FormCheckItem(errorMessage, FormCheckItem.CheckType.AND, conditions));
			return this;
		}

		public Builder addLogicOr(String errorMessage, boolean ...conditions) {
			mArray.add(new FormCheckItem(errorMessage, FormCheckItem.CheckType.OR, conditions));
			return this;
		}

		/**
		 * The checker receives the builder's own list, so rules added to the builder later also
		 * reach this checker.
		 */
		public FormChecker create () {
			return new FormChecker(mArray);
		}
	}
}
