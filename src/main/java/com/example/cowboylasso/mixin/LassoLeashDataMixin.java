/*
 * Adds a long-lead holder UUID to every entity and keeps it across saves. On save, the UUID
 * returned by LassoLeashRange.savedHolder is written under a namespaced key, and nothing is
 * written when it returns null. On load the field is cleared first, then read back only for
 * Leashable entities for which mayBeLeashed returns true. It is kept only if savedHolder then
 * accepts it.
 */
package com.example.cowboylasso.mixin;

import com.example.cowboylasso.LassoLeashAccess;
import com.example.cowboylasso.LassoLeashRange;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Leashable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class LassoLeashDataMixin implements LassoLeashAccess {
	@Unique
	private UUID cowboyLasso$longLeadHolder;

	@Override
	public UUID cowboyLasso$getLongLeadHolder() {
		return cowboyLasso$longLeadHolder;
	}

	@Override
	public void cowboyLasso$setLongLeadHolder(UUID holder) {
		cowboyLasso$longLeadHolder = holder;
	}

	/**
	 * Runs after the vanilla tag is complete, so the key is added alongside the entity's own data.
	 */
	@Inject(method = "saveWithoutId", at = @At("TAIL"))
	private void cowboyLasso$writeLongLead(CompoundTag tag, CallbackInfoReturnable<CompoundTag> ci) {
		UUID holder = LassoLeashRange.savedHolder((Entity)(Object)this);
		if (holder != null) {
			tag.putString("cowboy_lasso:long_lead_holder", holder.toString());
		}
	}

	@Inject(method = "load", at = @At("TAIL"))
	private void cowboyLasso$readLongLead(CompoundTag tag, CallbackInfo ci) {
		// Cleared first so that a tag without the key, or with an unparseable string, leaves no
		// stale holder.
		cowboyLasso$longLeadHolder = null;
		if ((Object)this instanceof Leashable leashable && leashable.mayBeLeashed()) {
			String saved = tag.getStringOr("cowboy_lasso:long_lead_holder", "");
			if (!saved.isEmpty()) {
				try {
					cowboyLasso$longLeadHolder = UUID.fromString(saved);
					// Drop the stored holder again if it does not match the current leash.
					if (LassoLeashRange.savedHolder((Entity)(Object)this) == null) {
						cowboyLasso$longLeadHolder = null;
					}
				} catch (IllegalArgumentException ignored) {
				}
			}
		}
	}
}
