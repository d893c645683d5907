package cn.selnorex.p03a.ui.filter;

/**
 * {@link InputFilterFloatMinMax} with whole-number bounds, for counts, minutes and distances.
 */
public class InputFilterMinMax extends InputFilterFloatMinMax {

    public InputFilterMinMax(int min, int max) {
        super(min, max);
    }
}
