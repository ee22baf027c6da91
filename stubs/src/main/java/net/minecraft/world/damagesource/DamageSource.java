// Stand-in for the host: the kind of a hit, who caused it and what touched the victim.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public record DamageSource(String msgId, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
	@Nullable
	public Entity getEntity() {
		return causingEntity;
	}

	@Nullable
	public Entity getDirectEntity() {
		return directEntity;
	}
}
