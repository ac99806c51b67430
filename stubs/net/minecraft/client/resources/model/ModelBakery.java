// Stand-in for Minecraft's ModelBakery.
package net.minecraft.client.resources.model;

import java.util.*;
import net.minecraft.client.renderer.item.*;
import net.minecraft.resources.*;

public class ModelBakery {
	public record BakingResult(Map<ResourceLocation, ItemModel> itemStackModels) {}
}
