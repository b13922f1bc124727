// Host stand-in (stubs/), not FractalBending's code: a player's bending element ("fire", "water", ... or "none").
package com.fractalbending.core.model;

public record BendingUser(String element) {
}
