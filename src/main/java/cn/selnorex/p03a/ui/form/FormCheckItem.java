/*
 * Holds one form validation rule: a set of boolean conditions, the message to show when the rule
 * fails, and whether the conditions combine with AND or OR. checkValues evaluates the rule, and
 * FormChecker reads the values and message through the protected getters.
 */
package cn.selnorex.p03a.ui.form;

public class FormCheckItem {
    private String mErrorMessage;
    private boolean mTestValues[];
    private CheckType mLogicType;

    public FormCheckItem (String errorMessage, boolean ...values) {
        this(errorMessage, CheckType.AND, values);
    }

    public FormCheckItem(String errorMessage, CheckType logicType, boolean ...values) {
        mErrorMessage = errorMessage;
        mTestValues = values;
        mLogicType = logicType;
    }

    protected final String getErrorMessage () {
        return mErrorMessage;
    }

    protected final boolean[] getValues () {
        return mTestValues;
    }

    /**
     * AND passes only when no value is false, so an empty array passes. OR passes at the first
     * true value, so an empty array fails. A null logic type matches neither branch and always
     * fails.
     */
    protected final boolean checkValues () {
        if (isLogicAnd()) {
            for (boolean v : mTestValues) {
                if (!v) {
                    return false;
                }
            }
            return true;
        } else if(isLogicOr()) {
            for (boolean v : mTestValues) {
                if (v) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isLogicOr () {
        return CheckType.OR == mLogicType;
    }

    private boolean isLogicAnd () {
        return CheckType.AND == mLogicType;
    }

    public static enum CheckType {
        AND, OR
    }
}
