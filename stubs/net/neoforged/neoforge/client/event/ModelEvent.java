// Stand-in for NeoForge's ModelEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.resources.model.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.event.*;

public abstract class ModelEvent extends Event implements IModBusEvent {
	public static class ModifyBakingResult extends ModelEvent {
		private final ModelBakery.BakingResult result;
		public ModifyBakingResult(ModelBakery.BakingResult result) { this.result = result; }
		public ModelBakery.BakingResult getBakingResult() { return result; }
	}
}
