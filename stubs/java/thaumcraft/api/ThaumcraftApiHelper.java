// Stand-in for TC4 Revival API: ThaumcraftApiHelper.
package thaumcraft.api;

import net.minecraft.server.level.ServerPlayer;
import tc4revival.research.KnowledgeSavedData;
import thaumcraft.api.research.ResearchCategories;

public final class ThaumcraftApiHelper {
    public static boolean isResearchComplete(ServerPlayer player, String key) {
        return ResearchCategories.isEnabled(key) && KnowledgeSavedData.get(player.m_20194_()).snapshot(player.m_20148_())
                .map(k -> k.researchMarkers().contains(key)).orElse(false);
    }
}
