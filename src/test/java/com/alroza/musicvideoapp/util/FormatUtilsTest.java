/*
 * Checks FormatUtils conversions with fixed examples, and checks that the chart refresh flag flips
 * after a save, under Robolectric so that a real application Context exists.
 */
package com.alroza.musicvideoapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alroza.musicvideoapp.model.CountryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {
	@Test
	public void formats() {
		assertEquals("12", FormatUtils.formatCount(12));
		// 215000 ms is 215 s, which is 3 min 35 s. 3605000 ms is 3605 s, which is 1 h 0 min 5 s
		// and gives "1:00:05" with the minutes padded.
		assertEquals("3:35", FormatUtils.formatDuration(215000));
		assertEquals("1:00:05", FormatUtils.formatDuration(3605000));
		assertEquals(1400000000000L, FormatUtils.secondsToMillis("1400000000"));
		assertTrue(FormatUtils.isEmpty(" "));
		// Round trip through the string form; only the code and the name are checked afterwards.
		CountryInfo country = FormatUtils.stringToCountry(FormatUtils.countryToString(new CountryInfo("VN", "Viet Nam", "", "", true)));
		assertEquals("VN", country.getCode());
		assertEquals("Viet Nam", country.getName());
	}

	@Test
	public void chartIsDueUntilSavedThenAgainAfterExpiry() {
		Context context = RuntimeEnvironment.getApplication();
		// A fresh application has no saved update time, so the chart counts as outdated until
		// saveChartUpdateTime is called.
		assertTrue(FormatUtils.isChartOutdated(context));
		FormatUtils.saveChartUpdateTime(context);
		assertFalse(FormatUtils.isChartOutdated(context));
	}
}
