package com.evdedex.lp_structured_content;

/**
 * Each constant's name spells its value in hexadecimal; keep the two in step.
 */
public final class Drawables{

	public static final int RES_7F08012C = 2131231020;

	public static final int RES_7F0801CE = 2131231182;

	public static final int RES_7F0801D8 = 2131231192;
}
