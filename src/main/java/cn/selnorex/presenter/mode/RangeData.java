/*
 * Computes summary figures for an int array. The static getRangeData method is the only way to
 * build an instance, because the constructor and every setter are private. The result carries max,
 * min, total, the count of non-zero entries, and integer and float averages taken over those
 * entries only.
 */
package cn.selnorex.presenter.mode;

public class RangeData {
    private int max;
    private int min;
    private int average;
    private float averageFloat;
    private int total;

    /**
     * 不为0的个数
     */
    private int hasDataCount;

    private RangeData() {
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getAverage() {
        return average;
    }

    public int getTotal() {
        return total;
    }

    private void setMax(int max) {
        this.max = max;
    }

    private void setMin(int min) {
        this.min = min;
    }

    private void setHasDataCount(int hasDataCount) {
        this.hasDataCount = hasDataCount;
    }

    public int getHasDataCount() {
        return hasDataCount;
    }

    private void setAverage(int average) {
        this.average = average;
    }

    private void setAverageFloat(float averageFloat) {
        this.averageFloat = averageFloat;
    }

    public float getAverageFloat() {
        return averageFloat;
    }

    private void setTotal(int total) {
        this.total = total;
    }

    /**
     * For {0, 4, 6} this gives total 10, max 6, min 0, hasDataCount 2, average 5 and averageFloat
     * 5.0. Zeros count toward min and total but not toward the divisor. An empty array gives all
     * zeros, and a null array throws NullPointerException.
     */
    public static RangeData getRangeData(int[] data) {
        int total = 0;
        // Because max starts at 0, an array of only negative values reports max 0.
        int max = 0;
        int min = data.length > 0 ? data[0] : 0;
        int hasDataCount = 0;
        int average = 0;
        float averageFloat = 0f;
        for (int value : data) {
            total = total + value;
            max = Math.max(value, max);
            min = Math.min(value, min);
            if (value != 0) {
                hasDataCount++;
            }
        }
        if (hasDataCount != 0) {
            // The integer average truncates: a total of 7 over 2 entries gives 3, while
            // averageFloat gives 3.5.
            averageFloat = total * 1f / hasDataCount;
            average = total / hasDataCount;
        }
        RangeData rangeData = new RangeData();
        rangeData.setMax(max);
        rangeData.setMin(min);
        rangeData.setHasDataCount(hasDataCount);
        rangeData.setAverage(average);
        rangeData.setAverageFloat(averageFloat);
        rangeData.setTotal(total);
        return rangeData;
    }
}
