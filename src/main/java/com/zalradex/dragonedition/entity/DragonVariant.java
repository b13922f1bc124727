/*
 * Declares two dragon variants, RED and BLUE.
 */
package com.zalradex.dragonedition.entity;

public enum DragonVariant {
	RED,
	BLUE
}
