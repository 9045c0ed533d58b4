// Stand-in for Minecraft 1.20.1: RecipeSerializer.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends Recipe<?>> {
    /**
     * These defaults throw UnsupportedOperationException, where Minecraft's serializer methods are
     * abstract.
     */
    default T m_6729_(ResourceLocation id, JsonObject json) { throw new UnsupportedOperationException("fromJson " + id); } // fromJson
    default T m_8005_(ResourceLocation id, FriendlyByteBuf buf) { throw new UnsupportedOperationException("fromNetwork " + id); } // fromNetwork
    default void m_6178_(FriendlyByteBuf buf, T recipe) { throw new UnsupportedOperationException("toNetwork"); } // toNetwork
}
