// Stand-in for DataFixerUpper: Type.
package com.mojang.datafixers.types;

/**
 * Empty here, unlike DataFixerUpper's Type, which declares abstract methods.
 */
public abstract class Type<A> {}
