package com.evdedex.lp_structured_content;

/**
 * Each constant's name spells its value in hexadecimal; keep the two in step.
 */
public final class Booleans{

	public static final int RES_7F050006 = 2131034118;

	public static final int RES_7F050017 = 2131034135;

	public static final int RES_7F05003F = 2131034175;

	public static final int RES_7F050040 = 2131034176;
}
