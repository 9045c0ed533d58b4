// Stand-in for Forge's mod loader and a single-player game: loads the mod once, then drives a server level and its client mirror.
package host;

import com.google.gson.*;
import com.mojang.brigadier.CommandDispatcher;
import dev.latvian.mods.kubejs.KubeJSPlugin;
import dev.latvian.mods.kubejs.recipe.schema.RegisterRecipeSchemasEvent;
import dev.latvian.mods.kubejs.script.BindingsEvent;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.util.GsonHelper;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.event.*;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.*;
import net.minecraftforge.server.ServerLifecycleHooks;
import tc4revival.compat.kubejs.ThaumcraftKubeJSPlugin;
import tc4revival.content.*;

public final class ExampleHost {
    private static ExampleHost instance;
    private static final ClassLoader LOADER = ExampleHost.class.getClassLoader();

    public final String modId;
    public final Object mod;
    public final IEventBus modBus = IEventBus.create();
    public final EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
    public final RegisterColorHandlersEvent.Item itemColors = new RegisterColorHandlersEvent.Item();
    public final List<KubeJSPlugin> plugins = new ArrayList<>();
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level;
    public final ServerPlayer player;
    public final ClientLevel clientLevel;
    public final LocalPlayer localPlayer;
    public final Minecraft client = Minecraft.m_91087_();
    public final CommandDispatcher<CommandSourceStack> commands;

    public static synchronized ExampleHost get(String... extraMods) {
        if (instance == null)
            try { instance = new ExampleHost(extraMods); } catch (Exception e) { throw new IllegalStateException("Mod loading failed", e); }
        return instance;
    }

    private ExampleHost(String... extraMods) throws Exception {
        FMLEnvironment.dist = Dist.CLIENT; // single player: a client with an integrated server
        URL toml = Objects.requireNonNull(LOADER.getResource("META-INF/mods.toml"), "no META-INF/mods.toml");
        String text = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Only the first modId after the first [[mods]] header is read; Forge's loader takes every
        // [[mods]] entry in mods.toml.
        Matcher id = java.util.regex.Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text.substring(Math.max(0, text.indexOf("[[mods]]"))));
        if (!id.find()) throw new IllegalStateException("mods.toml names no modId");
        modId = id.group(1);
        ModList.get().mods.addAll(List.of("minecraft", "forge", "thaumcraft", modId));
        ModList.get().mods.addAll(List.of(extraMods));

        List<Class<?>> classes = scan(Path.of(toml.toURI()).getParent().getParent());
        FMLJavaModLoadingContext.get().modEventBus = modBus;
        mod = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)).findFirst()
                .orElseThrow(() -> new IllegalStateException("no @Mod(\"" + modId + "\") class")).getDeclaredConstructor().newInstance();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s != null && (s.modid().isEmpty() || s.modid().equals(modId)) && List.of(s.value()).contains(FMLEnvironment.dist))
                (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        TCBlocks.BLOCKS.forEach((k, v) -> ForgeRegistries.BLOCKS.register(new ResourceLocation(k), v));
        TCItems.ITEMS.forEach((k, v) -> ForgeRegistries.ITEMS.register(new ResourceLocation(k), v));
        TCBlocks.BLOCK_ENTITY_TYPES.forEach((k, v) -> ForgeRegistries.BLOCK_ENTITY_TYPES.register(new ResourceLocation(k), v));
        for (ForgeRegistry<?> registry : List.copyOf(ForgeRegistries.REGISTRIES.values())) modBus.post(new RegisterEvent(registry));
        ModLoadingContext.get().configs.forEach(c -> c.spec().load());
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        common.runEnqueuedWork();
        FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
        modBus.post(clientSetup);
        clientSetup.runEnqueuedWork();
        modBus.post(renderers);
        modBus.post(itemColors);
        if (ModList.get().isLoaded("kubejs")) loadKubeJS(); // only KubeJS reads kubejs.plugins.txt

        ServerLifecycleHooks.currentServer = server;
        ResourceKey<Level> overworld = ResourceKey.create(ResourceKey.createRegistryKey(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
        server.addLevel(level = new ServerLevel(server, overworld, 0L));
        level.mirror = clientLevel = new ClientLevel(overworld, 0L);
        level.m_7967_(player = new ServerPlayer(level, "Player"));
        clientLevel.m_7967_(localPlayer = new LocalPlayer(clientLevel, "Player"));
        localPlayer.m_20234_(player.m_19879_()); // one player: the same entity id and UUID on both sides
        localPlayer.m_20084_(player.m_20148_());
        client.f_91073_ = clientLevel;
        client.f_91074_ = localPlayer;
        client.f_91072_ = new MultiPlayerGameMode();
        client.f_91072_.serverPlayer = player;
        RegisterCommandsEvent commandsEvent = new RegisterCommandsEvent();
        MinecraftForge.EVENT_BUS.post(commandsEvent);
        commands = commandsEvent.getDispatcher();
        reloadServerData();
        ForgeChunkManager.validate(level); // level load: mods check their forced-chunk tickets
    }

    public void reloadServerData() {
        server.recipes.clear();
        try { loadRecipes(); } catch (java.io.IOException | java.net.URISyntaxException e) { throw new IllegalStateException("Server data failed to load", e); }
        ThaumcraftKubeJSPlugin.serverDataLoaded();
    }

    /** The recipe manager's part: every data/<namespace>/recipes/**.json on the class path, built by the serializer its "type" names. */
    private void loadRecipes() throws java.io.IOException, java.net.URISyntaxException {
        // Only plain directories on the class path are read, so recipes inside jars are skipped,
        // unlike the game, which reads every data pack.
        for (URL url : Collections.list(LOADER.getResources("data"))) {
            if (!url.getProtocol().equals("file")) continue;
            Path data = Path.of(url.toURI());
            List<Path> files;
            try (var walk = Files.walk(data)) { files = walk.filter(f -> f.toString().endsWith(".json")).map(data::relativize).sorted().toList(); }
            for (Path f : files) {
                if (f.getNameCount() < 3 || !f.getName(1).toString().equals("recipes")) continue;
                String path = f.subpath(2, f.getNameCount()).toString().replace(f.getFileSystem().getSeparator(), "/");
                ResourceLocation id = new ResourceLocation(f.getName(0).toString(), path.substring(0, path.length() - 5));
                // A broken recipe or one of unknown type stops the whole load here; the game's
                // recipe manager logs it and skips just that recipe.
                try {
                    JsonObject json = JsonParser.parseString(Files.readString(data.resolve(f))).getAsJsonObject();
                    RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(GsonHelper.getAsString(json, "type")));
                    server.recipes.put(id, Objects.requireNonNull(serializer, "unknown type").m_6729_(id, json));
                } catch (RuntimeException e) { throw new IllegalStateException("Broken recipe " + id, e); }
            }
        }
    }

    /** The player's right click on a block with the main hand, on the server in the game's order: onItemUseFirst, the block's use (unless sneaking with an item), the item's useOn. */
    public InteractionResult click(BlockPos pos, Direction face) {
        InteractionHand hand = InteractionHand.MAIN_HAND;
        ItemStack stack = player.m_21120_(hand);
        // The hit point is always the middle of the clicked face, e.g. pos 0,0,0 with face UP
        // gives (0.5, 1, 0.5); in the game it is where the look ray meets the block.
        BlockHitResult hit = new BlockHitResult(Vec3.m_82528_(pos).m_82520_(.5 + face.getStepX() * .5, .5 + face.getStepY() * .5, .5 + face.getStepZ() * .5), face, pos, false);
        UseOnContext ctx = new UseOnContext(player, hand, hit);
        // No RightClickBlock event is posted first here, unlike Forge's server-side block use.
        InteractionResult r = stack.m_41619_() ? InteractionResult.PASS : stack.m_41720_().onItemUseFirst(stack, ctx);
        if (r != InteractionResult.PASS) return r;
        BlockState state = level.m_8055_(pos);
        // Only the main hand decides the sneak bypass here; the game also counts the off hand, and
        // Forge lets doesSneakBypassUse keep the block's use.
        if (!player.m_6144_() || stack.m_41619_()) {
            r = state.m_60734_().m_6227_(state, level, pos, player, hand, hit);
            if (r.m_19077_()) return r;
        }
        return stack.m_41619_() ? InteractionResult.PASS : stack.m_41720_().m_6225_(ctx);
    }

    /** The player's right click in the air with the main hand; the hand then holds the result's stack. */
    public InteractionResult use() {
        // Item cooldowns and Forge's RightClickItem event are skipped here, unlike the game's
        // server-side item use.
        InteractionResultHolder<ItemStack> r = player.m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        player.m_21008_(InteractionHand.MAIN_HAND, r.m_19095_());
        return r.m_19089_();
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
            server.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            clientLevel.tick();
            client.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    private void loadKubeJS() throws Exception {
        for (URL url : Collections.list(LOADER.getResources("kubejs.plugins.txt")))
            for (String line : new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8).split("\\R"))
                if (!line.isBlank() && !line.trim().startsWith("#"))
                    plugins.add((KubeJSPlugin) Class.forName(line.trim(), true, LOADER).getDeclaredConstructor().newInstance());
        plugins.forEach(KubeJSPlugin::init);
        plugins.forEach(KubeJSPlugin::registerEvents);
        plugins.forEach(p -> p.registerRecipeSchemas(new RegisterRecipeSchemasEvent()));
        plugins.forEach(p -> p.registerBindings(new BindingsEvent()));
    }

    private static List<Class<?>> scan(Path root) throws Exception {
        List<Class<?>> out = new ArrayList<>();
        try (var files = Files.walk(root)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                String name = root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                try { if (!name.endsWith("-info")) out.add(Class.forName(name, false, LOADER)); } catch (LinkageError | ClassNotFoundException ignored) {}
            }
        }
        return out;
    }

    public static void main(String[] args) {
        ExampleHost host = get(args);
        ForgeRegistries.REGISTRIES.forEach((name, registry) -> registry.getEntries().stream().map(e -> e.getKey().toString())
                .filter(k -> k.startsWith(host.modId + ":")).sorted().forEach(k -> System.out.println(name + " " + k)));
    }
}
