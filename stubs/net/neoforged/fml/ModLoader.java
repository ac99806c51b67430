// Stand-in for NeoForge's FML mod loading.
package net.neoforged.fml;

import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.objectweb.asm.*;

public class ModLoader {
	static IEventBus bus;

	public static synchronized IEventBus load() {
		if (bus != null) return bus;
		bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
		try {
			var cl = Thread.currentThread().getContextClassLoader();
			for (URL u : Collections.list(cl.getResources("META-INF/neoforge.mods.toml"))) {
				Path root = Path.of(u.toURI()).getParent().getParent();
				Map<String, List<String>> found = new HashMap<>();
				for (Path f : Files.walk(root).filter(f -> f.toString().endsWith(".class")).toList()) {
					var r = new ClassReader(Files.readAllBytes(f)); // mixin classes must not load
					r.accept(new ClassVisitor(Opcodes.ASM9) {
						public AnnotationVisitor visitAnnotation(String d, boolean v) {
							found.computeIfAbsent(d, k -> new ArrayList<>()).add(r.getClassName().replace('/', '.'));
							return null;
						}
					}, ClassReader.SKIP_CODE);
				}
				for (String c : found.getOrDefault("Lnet/neoforged/fml/common/Mod;", List.of()))
					Class.forName(c, true, cl).getConstructor(IEventBus.class).newInstance(bus);
				// The sides and mod id of the annotation are ignored, so client-only subscribers
				// register as well.
				for (String c : found.getOrDefault("Lnet/neoforged/fml/common/EventBusSubscriber;", List.of()))
					subscribe(Class.forName(c, true, cl));
			}
		} catch (Exception e) {
			throw unwrap(e);
		}
		return bus;
	}

	static void subscribe(Class<?> c) {
		for (Method m : c.getDeclaredMethods())
			if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 1) {
				var type = (Class<Event>) m.getParameterTypes()[0];
				m.setAccessible(true);
				(IModBusEvent.class.isAssignableFrom(type) ? bus : NeoForge.EVENT_BUS).addListener(EventPriority.NORMAL, false, type, e -> {
					try {
						m.invoke(null, e);
					} catch (Exception x) {
						throw unwrap(x);
					}
				});
			}
	}

	static <T extends Throwable> RuntimeException unwrap(Throwable t) throws T {
		throw (T) (t instanceof InvocationTargetException i ? i.getCause() : t);
	}
}
