package com.velleto.okgo;

import com.velleto.okgo.activities.TestActivity;
import com.velleto.okgo.activities.TestLocationActivity;
import com.velleto.okgo.activities.TestMapActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

/** Job 25: the test menu and its map and location test screens. */
public class TestScreensTest extends DriverTest {

    @Test
    public void theTestMenuOpensTheMapTestAndTheLiveLocationReadout() throws Exception {
        TestActivity.start(onMain("测试市辰巳", 39.90, 116.40));
        TestActivity menu = host.runUntil(TestActivity.class, 1000);
        tap(menu.findViewById(R.id.btn_test_map));
        TestMapActivity map = host.runUntil(TestMapActivity.class, 1000);
        assertNotNull(map);
        map.onBackPressed();
        host.run(300);
        tap(menu.findViewById(R.id.btn_test_location));
        TestLocationActivity readout = host.runUntil(TestLocationActivity.class, 1000);
        assertShows(readout, "定位中…");
        fix(39.92, 116.41);
        assertShows(readout, "0成功 | 39.92 * 116.41 * 0.0");
        fix(39.93, 116.42);
        assertShows(readout, "1成功 | 39.93 * 116.42 * 0.0");
    }
}
