// Stand-in for NeoForge's FML loader: a Java agent that weaves the mixins.
package net.neoforged.fml.loading;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.*;
import java.lang.instrument.*;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class Agent extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
	static final ClassLoader CL = ClassLoader.getSystemClassLoader();

	public static void premain(String args, Instrumentation inst) throws Exception {
		System.setProperty("mixin.service", Agent.class.getName());
		System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
		MixinBootstrap.init();
		// The side is fixed to client here; FML sets it from the running distribution.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (URL u : Collections.list(CL.getResources("META-INF/neoforge.mods.toml")))
			try (var sc = new Scanner(u.openStream())) {
				// A regex reads the configs, so only a config line directly after a [[mixins]]
				// header counts; FML parses the whole TOML file.
				sc.findAll("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"").forEach(m -> Mixins.addConfiguration(m.group(1)));
			}
		var t = ((Agent) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
		MixinExtrasBootstrap.init();
		var go = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		go.setAccessible(true);
		go.invoke(null, MixinEnvironment.Phase.DEFAULT);
		inst.addTransformer(new ClassFileTransformer() {
			public byte[] transform(ClassLoader l, String n, Class<?> c, ProtectionDomain d, byte[] b) {
				// Only classes under net/minecraft/ are woven here, and only on first load; FML's
				// loader transforms the classes it loads, mod classes too.
				if (l == null || c != null || n == null || !n.startsWith("net/minecraft/")) return null; // the mixins' targets
				try {
					var s = n.replace('/', '.');
					return t.transformClassBytes(s, s, b);
				} catch (Throwable e) { // else the JVM hides it
					new Error("Mixin failed on " + n, e).printStackTrace();
					return null;
				}
			}
		});
	}

	static final Map<IPropertyKey, Object> PROPS = new HashMap<>();
	record Key(String name) implements IPropertyKey {}

	public String getName() { return "StandIn"; }
	public boolean isValid() { return true; }
	public IClassProvider getClassProvider() { return this; }
	public IClassBytecodeProvider getBytecodeProvider() { return this; }
	public ITransformerProvider getTransformerProvider() { return null; }
	public IClassTracker getClassTracker() { return null; }
	public IMixinAuditTrail getAuditTrail() { return null; }
	public Collection<String> getPlatformAgents() { return List.of(); }
	public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual("StandIn"); }
	public InputStream getResourceAsStream(String n) { return CL.getResourceAsStream(n); }
	public URL[] getClassPath() { return new URL[0]; }
	public Class<?> findClass(String n) throws ClassNotFoundException { return Class.forName(n, true, CL); }
	public Class<?> findClass(String n, boolean i) throws ClassNotFoundException { return Class.forName(n, i, CL); }
	public Class<?> findAgentClass(String n, boolean i) throws ClassNotFoundException { return Class.forName(n, i, CL); }

	public ClassNode getClassNode(String n) throws IOException { return getClassNode(n, true, 0); }
	public ClassNode getClassNode(String n, boolean t) throws IOException { return getClassNode(n, t, 0); }
	public ClassNode getClassNode(String n, boolean t, int flags) throws IOException {
		var node = new ClassNode();
		try (InputStream in = CL.getResourceAsStream(n.replace('.', '/') + ".class")) {
			new ClassReader(in).accept(node, flags);
		}
		return node;
	}

	public IPropertyKey resolveKey(String n) { return new Key(n); }
	public <T> T getProperty(IPropertyKey k) { return getProperty(k, null); }
	public void setProperty(IPropertyKey k, Object v) { PROPS.put(k, v); }
	public <T> T getProperty(IPropertyKey k, T d) { return (T) PROPS.getOrDefault(k, d); }
	public String getPropertyString(IPropertyKey k, String d) { return String.valueOf(PROPS.getOrDefault(k, d)); }
}
