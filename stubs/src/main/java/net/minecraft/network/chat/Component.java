// Host stand-in (stubs/), not Minecraft's code: a plain text component.
package net.minecraft.network.chat;

public record Component(String getString) {
	public static Component literal(String text) {
		return new Component(text);
	}
}
