// Stand-in for TC4 Revival: TCItems.
package tc4revival.content;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.world.item.*;

public final class TCItems {
    public static final Map<String, Item> ITEMS = new LinkedHashMap<>();

    public static final Supplier<Item> CASTING_WAND = item("wand_casting", new CastingWandItem());
    public static final Supplier<Item> EMPTY_PHIAL = item("essentia_phial", new EssentiaPhialItem());
    public static final Supplier<Item> WISP_ESSENCE = item("wisp_essence", new WispEssenceItem());
    public static final Supplier<Item> JAR = item("jar_normal", new EssentiaJarItem(TCBlocks.JAR, false));
    public static final Supplier<Item> NODE_JAR = item("node_jar", new BlockItem(TCBlocks.NODE_JAR, new Item.Properties()));
    static {
        for (WandParts.Rod rod : WandParts.Rod.values())
            if (rod != WandParts.Rod.WOOD && !rod.tag.contains(":")) item(WandComponent.rodPath(rod), new Item(new Item.Properties()));
        for (WandParts.Cap cap : WandParts.Cap.values()) item(WandComponent.capPath(cap), new Item(new Item.Properties()));
    }

    private static Supplier<Item> item(String path, Item item) {
        ITEMS.put("thaumcraft:" + path, item);
        return () -> item;
    }
}
