/*
 * Holds an activity window between a computed rise time and set time, and answers whether an
 * instant falls inside it. computeTimes fills state, riseTime and setTime from a latitude, a
 * longitude and an epoch-millisecond time. isActiveAt reads only those fields, so it reflects
 * whatever computeTimes or a constructor last set. A default-constructed instance has state 0 and
 * is always active.
 */
package app.folders;

public final class SunTimes {

	public int state; // 0 = always active, 1 = active from riseTime until setTime, 2 = active only without a time
	public long riseTime;
	public long setTime;

	public SunTimes(long riseTime, int state, long setTime) {
		this.state = state;
		this.riseTime = riseTime;
		this.setTime = setTime;
	}

	public SunTimes() {
	}

	private static final long REFERENCE = 946728000000l; // 2000-01-01 12:00 UTC

	public void computeTimes(double lat, double lon, long time) {
		// sunrise equation

		float date = (time - REFERENCE) / 86400000f; // days elapsed since REFERENCE
		float meanAnomaly = (0.01720197f * date) + 6.24006f;
		double solarLon = meanAnomaly + (0.03341960161924362 * Math.sin(meanAnomaly))
				+ (0.00034906598739326 * Math.sin(2 * meanAnomaly)) + (5.236000106378924e-06 * Math.sin(3 * meanAnomaly))
				+ 1.796593063 + Math.PI;
		// Transit is a day offset from REFERENCE, rounded to a whole day and then corrected; rise
		// and set below are this offset minus and plus a half-width.
		double transit = Math.round(date - 0.0009f - (-lon / 360.0))
				+ 0.0009f + (-lon / 360.0) + (0.0053 * Math.sin(meanAnomaly))
				+ (-0.0069 * Math.sin(2 * solarLon));
		double sinDeclination = Math.sin(solarLon) * Math.sin(0.4092797040939331);
		double declination = Math.asin(sinDeclination);
		double hourAngle = (Math.sin(-0.10471975803375244) - (Math.sin(lat * 0.01745329238474369) * Math.sin(declination)))
				/ (Math.cos(lat * 0.01745329238474369) * Math.cos(declination));

		// At or beyond 1 the acos has no value. State 1 with both times at -1 makes isActiveAt
		// false for any now of -1 or later, since now < -1 fails.
		if (hourAngle >= 1) {
			state = 1;
			riseTime = -1;
			setTime = -1;
		} else if (hourAngle <= -1) {
			// At or below -1, state 0 keeps isActiveAt true at every instant.
			state = 0;
			riseTime = -1;
			setTime = -1;
		} else {
			// Dividing by a full turn turns the angle into a fraction of a day, so rise and set
			// sit evenly around transit.
			hourAngle = (float) (Math.acos(hourAngle) / (2 * Math.PI));
			riseTime = REFERENCE + Math.round((transit - hourAngle) * 86400000);
			setTime = REFERENCE + Math.round((transit + hourAngle) * 86400000);
			if (setTime < time && riseTime > time) state = 0;
			else state = 1;
		}
	}

	public String describe() {
		return state + ":" + riseTime + ":" + setTime;
	}

	public boolean isActiveAt(Long now) {
		switch (state) {
			case 0: return true;
			// The window is half-open, so a now equal to setTime is already inactive.
			case 1: return now != null && riseTime <= now && now < setTime;
			case 2: return now == null;
			default: return false;
		}
	}

	public static SunTimes instance;
}
