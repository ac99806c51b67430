/*
 * Parses the Blockbench JSON once, on the first call to instance(). Each cuboid's listed faces
 * become quads in block units centred on the origin, with UVs scaled to 0 to 1, and the overall
 * bounding box is kept. heldMesh rotates every stored quad about y by the spin phase, tilts it
 * about x by the engagement, scales it toward the origin and returns new faces on each call. mesh
 * is the fully held case.
 */
package com.example.cowboylasso.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.joml.Vector3fc;

/** The lead model exported from Blockbench, loaded once from the mod's resources and centred. */
public final class BlockbenchLeadAsset {
    /** Per face: its corners counter-clockwise from outside, numbered x + 2y + 4z; its normal. */
    private static final Map<String, int[]> FACES = Map.of(
            "north", new int[] {2, 3, 1, 0, 0, 0, -1},
            "south", new int[] {7, 6, 4, 5, 0, 0, 1},
            "west", new int[] {6, 2, 0, 4, -1, 0, 0},
            "east", new int[] {3, 7, 5, 1, 1, 0, 0},
            "up", new int[] {6, 7, 3, 2, 0, 1, 0},
            "down", new int[] {0, 1, 5, 4, 0, -1, 0});
    /**
     * Set on the first call to instance() and reused for every later call.
     */
    private static BlockbenchLeadAsset instance;

    private final List<LeadItemRenderer.Face> faces = new ArrayList<>();
    /**
     * They start at opposite extremes, so the first cuboid's corners replace them.
     */
    private final Vector3f min = new Vector3f(Float.MAX_VALUE);
    private final Vector3f max = new Vector3f(-Float.MAX_VALUE);

    private BlockbenchLeadAsset(JsonObject model) {
        for (JsonElement element : model.getAsJsonArray("elements")) {
            JsonObject cuboid = element.getAsJsonObject();
            Vector3f from = pixels(cuboid.getAsJsonArray("from"));
            Vector3f to = pixels(cuboid.getAsJsonArray("to"));
            min.min(from);
            max.max(to);
            for (Map.Entry<String, JsonElement> face : cuboid.getAsJsonObject("faces").entrySet()) {
                // A face key other than the six listed gives null corners, and the constructor
                // then throws.
                int[] corners = FACES.get(face.getKey());
                // The uv array holds u0, v0, u1, v1; the quad's first corner takes (u0,v0), and
                // the others go round through (u1,v0), (u1,v1) and (u0,v1).
                JsonArray uv = face.getValue().getAsJsonObject().getAsJsonArray("uv");
                // UVs are pixels of a 16-pixel texture, so uv [0,0,8,16] becomes u 0 to 0.5 and v
                // 0 to 1.
                float u0 = uv.get(0).getAsFloat() / 16.0F;
                float v0 = uv.get(1).getAsFloat() / 16.0F;
                float u1 = uv.get(2).getAsFloat() / 16.0F;
                float v1 = uv.get(3).getAsFloat() / 16.0F;
                // The game shades every face but the top.
                faces.add(new LeadItemRenderer.Face(
                        corner(from, to, corners[0]),
                        corner(from, to, corners[1]),
                        corner(from, to, corners[2]),
                        corner(from, to, corners[3]),
                        new Vec3(corners[4], corners[5], corners[6]),
                        !face.getKey().equals("up"),
                        u0, v0, u1, v0, u1, v1, u0, v1));
            }
        }
    }

    public static BlockbenchLeadAsset instance() {
        if (instance == null) {
            // A missing resource gives a null stream and the reader throws, which leaves instance
            // null, so the next call tries again.
            instance = new BlockbenchLeadAsset(JsonParser.parseReader(new InputStreamReader(
                    BlockbenchLeadAsset.class.getResourceAsStream("/assets/cowboy_lasso/models/item/lead.json"),
                    StandardCharsets.UTF_8)).getAsJsonObject());
        }
        return instance;
    }

    public List<LeadItemRenderer.Face> mesh(LeadMotion.Snapshot motion) {
        return heldMesh(motion, 1.0F);
    }

    /** The coil turned and tilted by the spin, scaled into the grip at the origin by heldAmount. */
    public List<LeadItemRenderer.Face> heldMesh(LeadMotion.Snapshot motion, float heldAmount) {
        // Yaw is the phase scaled by spinAmount, so an uncharged spin barely turns the coil; the
        // tilt reaches -0.6 radians at full engagement.
        double yaw = motion.phase() * motion.spinAmount();
        double tilt = -0.6 * motion.engagement();
        // A heldAmount above 1 is capped at full size, and 0 or less returns an empty mesh;
        // normals are turned but never scaled.
        double scale = Math.min(1.0F, heldAmount);
        return heldAmount <= 0.0F ? List.of() : faces.stream().map(face -> new LeadItemRenderer.Face(
                turn(face.a(), yaw, tilt).scale(scale),
                turn(face.b(), yaw, tilt).scale(scale),
                turn(face.c(), yaw, tilt).scale(scale),
                turn(face.d(), yaw, tilt).scale(scale),
                turn(face.normal(), yaw, tilt),
                face.dark(),
                face.u0(), face.v0(), face.u1(), face.v1(),
                face.u2(), face.v2(), face.u3(), face.v3())).toList();
    }

    /** The corners of the box around the model. */
    public void collectBounds(Consumer<Vector3fc> consumer) {
        // Indices 0 to 7 pick from or to on each axis by bits 1, 2 and 4, covering all eight
        // corners.
        for (int i = 0; i < 8; i++) {
            Vec3 corner = corner(min, max, i);
            consumer.accept(new Vector3f((float) corner.x, (float) corner.y, (float) corner.z));
        }
    }

    private static Vec3 turn(Vec3 point, double yaw, double tilt) {
        // Rotates about y by yaw, then about x by tilt using the already rotated z.
        double x = point.x * Math.cos(yaw) + point.z * Math.sin(yaw);
        double z = point.z * Math.cos(yaw) - point.x * Math.sin(yaw);
        return new Vec3(x, point.y * Math.cos(tilt) - z * Math.sin(tilt), point.y * Math.sin(tilt) + z * Math.cos(tilt));
    }

    private static Vector3f pixels(JsonArray values) {
        // Blockbench coordinates run 0 to 16 pixels per block; dividing by 16 and subtracting 0.5
        // centres them, so 8 becomes 0 and 16 becomes 0.5.
        return new Vector3f(values.get(0).getAsFloat(), values.get(1).getAsFloat(), values.get(2).getAsFloat())
                .div(16.0F).sub(0.5F, 0.5F, 0.5F);
    }

    private static Vec3 corner(Vector3f from, Vector3f to, int index) {
        // Bits 1, 2 and 4 take x, y and z from to instead of from, matching the corner numbers in
        // FACES; index 6 is (from.x, to.y, to.z).
        return new Vec3(
                (index & 1) == 0 ? from.x : to.x,
                (index & 2) == 0 ? from.y : to.y,
                (index & 4) == 0 ? from.z : to.z);
    }
}
