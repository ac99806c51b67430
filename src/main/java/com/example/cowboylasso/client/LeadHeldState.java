/*
 * Lets an implementing object report whether a given arm holds a lead.
 */
package com.example.cowboylasso.client;

import net.minecraft.world.entity.HumanoidArm;

public interface LeadHeldState {
    boolean cowboyLasso$holdsLead(HumanoidArm arm);
}
