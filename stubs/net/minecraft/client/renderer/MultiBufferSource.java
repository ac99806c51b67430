// Stand-in for Minecraft's MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import org.joml.*;

public interface MultiBufferSource {
	VertexConsumer getBuffer(RenderType type);
	class BufferSource implements MultiBufferSource {
		public final Map<RenderType, List<Vector3f>> vertices = new LinkedHashMap<>();
		public VertexConsumer getBuffer(RenderType type) {
			List<Vector3f> list = vertices.computeIfAbsent(type, t -> new ArrayList<>());
			return new VertexConsumer() {
				// Keeps positions only, dropping all other vertex data.
				public VertexConsumer addVertex(float x, float y, float z) { list.add(new Vector3f(x, y, z)); return this; }
			};
		}
	}
}
