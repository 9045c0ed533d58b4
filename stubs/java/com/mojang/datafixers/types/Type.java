// Stand-in for DataFixerUpper: com.mojang.datafixers.types.Type (only ever passed as null).
package com.mojang.datafixers.types;

public abstract class Type<A> {}
