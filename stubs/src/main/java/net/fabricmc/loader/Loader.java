// Host stand-in (stubs/), not Fabric Loader's code: boots the mod from its fabric.mod.json: applies the accessor
// mixins its mixin configs list (before their targets load), then calls the main and the client entrypoints.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.bytebuddy.agent.builder.AgentBuilder;
import net.bytebuddy.description.annotation.AnnotationDescription;
import net.bytebuddy.description.method.MethodDescription;
import net.bytebuddy.description.type.TypeDescription;
import net.bytebuddy.dynamic.DynamicType;
import net.bytebuddy.implementation.FieldAccessor;
import net.bytebuddy.matcher.ElementMatchers;
import net.bytebuddy.pool.TypePool;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

public final class Loader {
	private static final ClassLoader CLASSES = Loader.class.getClassLoader();
	private static boolean booted;

	public static synchronized void boot() {
		if (booted) return;
		booted = true;
		try {
			JsonObject mod = read("fabric.mod.json");
			for (JsonElement config : mod.getAsJsonArray("mixins")) applyMixins(read(config.getAsString()));
			JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
			for (JsonElement main : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(main)).onInitialize();
			for (JsonElement client : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(client)).onInitializeClient();
		} catch (Exception e) {
			throw new IllegalStateException("The mod failed to boot", e);
		}
	}

	private static JsonObject read(String resource) throws Exception {
		try (Reader reader = new InputStreamReader(CLASSES.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	private static Object create(JsonElement className) throws Exception {
		// Only a class with a no-argument constructor works here. Fabric Loader also accepts
		// Class::field and Class::method entrypoint references.
		return Class.forName(className.getAsString(), true, CLASSES).getDeclaredConstructor().newInstance();
	}

	/** Each accessor mixin makes its target implement it, each @Accessor method reading the field it names. */
	private static void applyMixins(JsonObject config) {
		TypePool pool = TypePool.Default.of(CLASSES);
		AgentBuilder agent = new AgentBuilder.Default();
		for (JsonElement name : config.getAsJsonArray("mixins")) {
			TypeDescription mixin = pool.describe(config.get("package").getAsString() + "." + name.getAsString()).resolve();
			AnnotationDescription target = mixin.getDeclaredAnnotations().ofType(Mixin.class);
			for (TypeDescription targetType : target.getValue("value").resolve(TypeDescription[].class)) {
				agent = agent.type(ElementMatchers.named(targetType.getName())).transform((builder, type, loader, module, domain) -> {
					DynamicType.Builder<?> implemented = builder.implement(mixin);
					for (MethodDescription method : mixin.getDeclaredMethods()) {
						AnnotationDescription accessor = method.getDeclaredAnnotations().ofType(Accessor.class);
						if (accessor == null) continue;
						// Only @Accessor methods get a body here, and the field name comes solely
						// from the annotation's value. Real Mixin also infers the name from the
						// getter when value is empty, and it handles invokers and injections.
						implemented = implemented.method(ElementMatchers.named(method.getName()))
							.intercept(FieldAccessor.ofField(accessor.getValue("value").resolve(String.class)));
					}
					return implemented;
				});
			}
		}
		agent.installOn(ByteBuddyAgent.install());
	}
}
