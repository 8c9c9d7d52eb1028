package com.evdedex.lp_structured_content;

/**
 * Each constant's name spells its value in hexadecimal; keep the two in step.
 */
public final class Integers{

	public static final int RES_7F0B001F = 2131427359;

	public static final int RES_7F0B0021 = 2131427361;

	public static final int RES_7F0B005B = 2131427419;

	public static final int RES_7F0B005C = 2131427420;
}
