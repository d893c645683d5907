/*
 * Checks DistanceUtil's and WeightUtil's conversions between metric and the UNIT_INCH side (miles,
 * mph, seconds per mile, pounds), each one run in both directions. It also checks the weight
 * picker's two-index position: a row of whole units plus a tenths digit. Every pound row tested
 * must map back to the same position after going through kilograms.
 */
package cn.selnorex.util.unit;

import static org.junit.Assert.assertEquals;

import cn.selnorex.presenter.convert.DistanceConvert;

import org.junit.Test;

public class UnitConversionTest {

    @Test
    public void distanceSpeedAndPaceBothWays() {
        // The app's distance text: metres shown as kilometres, floored to one decimal.
        assertEquals("12.3", new DistanceConvert().convertDisplayText(12349).toString());

        // 1609.344 m is one mile, so getUnitDistance followed by unitKilo gives 1 under UNIT_INCH.
        assertEquals(1f, DistanceUtil.unitKilo(DistanceUtil.getUnitDistance(1609.344f, DistanceUtil.UNIT_INCH)), 1e-4f);
        // The metric unit leaves metres unchanged; the tolerance of 0 requires an exact match.
        assertEquals(5f, DistanceUtil.getUnitDistance(5f, DistanceUtil.UNIT_METRIC), 0f);
        // 3 miles typed in, back to metres.
        float meters = DistanceUtil.getMeterDistance(DistanceUtil.kilo(3f), DistanceUtil.UNIT_INCH);
        // 3 × 1609.344 = 4828.032 m: kilo and getMeterDistance undo what getUnitDistance and
        // unitKilo do.
        assertEquals(4828.03f, meters, 0.01f);
        assertEquals(3f, DistanceUtil.unitKilo(DistanceUtil.getUnitDistance(meters, DistanceUtil.UNIT_INCH)), 1e-4f);

        // 10 km in 3000 s: 12 km/h, 7.456 mph; 300 s/km, 482.8 s/mile.
        float speed = DistanceUtil.getSpeed(10000f, 3000);
        // The speed is km/h from metres and seconds: 10000 m / 3000 s = 3.33 m/s, which is 12
        // km/h.
        assertEquals(12f, speed, 1e-4f);
        // 12 / 1.609344 ≈ 7.4565 mph.
        assertEquals(7.4565f, DistanceUtil.getUnitSpeed(speed, DistanceUtil.UNIT_INCH), 1e-3f);
        // getPace takes seconds first and kilometres second, the reverse of getSpeed's order: 3000
        // s / 10 km = 300 s/km.
        float pace = DistanceUtil.getPace(3000, 10f);
        assertEquals(300f, pace, 1e-4f);
        // 300 × 1.609344 ≈ 482.8 seconds per mile.
        assertEquals(482.8f, DistanceUtil.getUnitPace(pace, DistanceUtil.UNIT_INCH), 0.01f);
        // A zero time or distance gives 0 rather than a division by zero.
        assertEquals(0f, DistanceUtil.getSpeed(10000f, 0), 0f);
        assertEquals(0f, DistanceUtil.getPace(3000, 0f), 0f);
    }

    @Test
    public void weightPickerRoundsAndComesBackToTheSamePosition() {
        // 70 kg × 2.204623 ≈ 154.3236 lb. getKgWeight reverses it.
        assertEquals(154.3236f, WeightUtil.getUnitWeight(70f, WeightUtil.UNIT_INCH), 1e-3f);
        assertEquals(70f, WeightUtil.getKgWeight(154.3236f, WeightUtil.UNIT_INCH), 1e-3f);

        // 70 kg is 154.32 lb: the picker shows 154.3, the row of 154 from 70 lb.
        WeightUtil.DoubleIndex index = WeightUtil.getIndex(70f, WeightUtil.UNIT_INCH);
        // The pound rows start at 70, so 154 lb is row 84. The tenths digit of 154.32 is 3.
        assertEquals(154 - 70, index.firstIndex);
        assertEquals(3, index.secondIndex);
        assertEquals("154", WeightUtil.getRangeText(WeightUtil.UNIT_INCH)[index.firstIndex]);
        // 72.46 kg rounds up to 72.5.
        index = WeightUtil.getIndex(72.46f, WeightUtil.UNIT_METRIC);
        // The metric rows start at 30. 72.46 rounds to 72.5, giving row 42 and tenths digit 5.
        assertEquals(72 - 30, index.firstIndex);
        assertEquals(5, index.secondIndex);
        // getIndexKgValue turns a row and digit back into kilograms: 30 + 42 + 0.5 = 72.5.
        assertEquals(72.5f, WeightUtil.getIndexKgValue(index.firstIndex, index.secondIndex, WeightUtil.UNIT_METRIC), 1e-4f);

        // Every pound position survives the trip through kilograms.
        for (int first = 0; first < WeightUtil.getRangeText(WeightUtil.UNIT_INCH).length; first += 37) {
            // Every 37th row is sampled, each with all ten tenths digits, to keep the loop short
            // while crossing the whole range.
            for (int second = 0; second < 10; second++) {
                float kg = WeightUtil.getIndexKgValue(first, second, WeightUtil.UNIT_INCH);
                WeightUtil.DoubleIndex back = WeightUtil.getIndex(kg, WeightUtil.UNIT_INCH);
                assertEquals(first, back.firstIndex);
                assertEquals(second, back.secondIndex);
            }
        }

        // Out of range: held at the ends.
        assertEquals(0, WeightUtil.getIndex(0f, WeightUtil.UNIT_METRIC).firstIndex);
        // A weight above the range clamps to the last row, and 0 kg clamps to row 0.
        index = WeightUtil.getIndex(500f, WeightUtil.UNIT_METRIC);
        assertEquals(WeightUtil.getRangeText(WeightUtil.UNIT_METRIC).length - 1, index.firstIndex);

        // The watch takes millionths of a kilogram.
        assertEquals(72500000, WeightUtil.getMgFromKg(72.5f));
    }
}
