/*
 * Checks two OTAHelper rules. The first is which units of a raw A-GPS byte package are kept for
 * the check's day. The second is when a server firmware list, compared with the watch's current
 * version, makes VersionCheckResult offer an update. The package is built by hand from fixed-size
 * units. The firmware list is parsed from JSON with Gson, and OTAHelper's chosen path is handed to
 * the result before isNeedUpdate is asked.
 */
package cn.selnorex.presenter.repositoty.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.selnorex.ota.mode.OTAPathVersion;
import cn.selnorex.presenter.mode.AGpsUnitData;
import cn.selnorex.presenter.mode.VersionCheckResult;
import cn.selnorex.server.mode.device.GetFirmwareVersionNewNet;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OTAHelperTest {

    /** Only the package's units for the check's UTC day go to the watch; a short tail is dropped. */
    @Test
    public void agpsPackageKeepsTheUnitsOfTheCheckDay() {
        // 2026-12-17 10:00:00 UTC
        long checkSecond = 1797501600L;
        // Three 84-byte units plus a 10-byte tail shorter than a unit; the parser is expected to
        // drop that tail.
        byte[] src = new byte[84 * 3 + 10];
        setDate(src, 0, 26, 12, 17);
        setDate(src, 1, 26, 12, 18);
        setDate(src, 2, 26, 12, 17);
        // A marker byte at offset 20 of the third unit, which is the second unit kept; as hex,
        // byte 20 becomes characters 40 and 41 of the content.
        src[2 * 84 + 20] = 0x5A;

        List<AGpsUnitData> units = OTAHelper.parseAGPSPackageList(checkSecond, src);

        // Units 0 and 2 carry the check's day; unit 1 is dated the following day and is left out.
        assertEquals(2, units.size());
        // 168 hex characters are one whole 84-byte unit, two characters per byte.
        assertEquals(168, units.get(1).getContent().length());
        assertEquals("5A", units.get(1).getContent().substring(40, 42));
    }

    /**
     * Writes the two leading marker bytes at offsets 0 and 1 of the given unit, and a two-digit
     * year, then month and day, at offsets 10 to 12.
     */
    private static void setDate(byte[] src, int unit, int year, int month, int day) {
        src[unit * 84] = (byte) 0xB5;
        src[unit * 84 + 1] = 0x62;
        src[unit * 84 + 10] = (byte) year;
        src[unit * 84 + 11] = (byte) month;
        src[unit * 84 + 12] = (byte) day;
    }

    /** An update is offered only for a newer file from the server, and never on a low battery. */
    @Test
    public void updateNeededOnlyForANewerFirmwareWithBattery() {
        GetFirmwareVersionNewNet.FirmwareVersionList list = new Gson().fromJson(
                "{\"A\":[{\"version\":\"1.3\",\"build\":\"0\",\"downloadUrl\":\"http://127.0.0.1/a.bin\"}],\"R\":[]}",
                GetFirmwareVersionNewNet.FirmwareVersionList.class);

        VersionCheckResult result = new VersionCheckResult();
        // Watch at 1.2 against the single server entry 1.3, so an update is offered until the
        // battery flag is raised.
        result.setOtaPathVersion(OTAHelper.getOTAPathVersion(list, version(1.2f)));
        assertTrue(result.isNeedUpdate());
        result.setNotEnoughBattery(true);
        assertFalse(result.isNeedUpdate());

        VersionCheckResult latest = new VersionCheckResult();
        latest.setOtaPathVersion(OTAHelper.getOTAPathVersion(list, version(1.3f)));
        assertFalse(latest.isNeedUpdate());
    }

    /**
     * Only apolloVersion is set; the comparison here depends on that field alone.
     */
    private static OTAPathVersion version(float apollo) {
        OTAPathVersion version = new OTAPathVersion();
        version.apolloVersion = apollo;
        return version;
    }
}
