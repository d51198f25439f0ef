package com.dorsalia.hotspotdata;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Bounds a field's length: an edit that would leave the text longer than max, or non-empty and
 * shorter than min, is refused.
 */
public class InputFilterMinMax implements InputFilter {

	private int min, max;

	public InputFilterMinMax(String min, String max) {
		this.min = Integer.parseInt(min);
		this.max = Integer.parseInt(max);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		int length = dest.length() - (dend - dstart) + (end - start);
		if (length > max || (length > 0 && length < min)) {
			return "";
		}
		return null;
	}
}
