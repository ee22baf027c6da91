// Stand-in for the host: the view point, at the entity's eyes or moved back along the view in third person.
package net.minecraft.client;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class Camera {
	private BlockGetter level;
	private Entity entity;
	private Vec3 position;
	private float xRot;
	private float yRot;
	private Vector3f forwards;

	public void setup(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick) {
		this.level = level;
		this.entity = entity;
		float yRot = Mth.rotLerp(partialTick, entity.yRotO, entity.getYRot());
		float xRot = Mth.lerp(partialTick, entity.xRotO, entity.getXRot());
		boolean reverse = detached && thirdPersonReverse;
		this.yRot = reverse ? yRot + 180.0F : yRot;
		this.xRot = reverse ? -xRot : xRot;
		this.forwards = Vec3.directionFromRotation(this.xRot, this.yRot).toVector3f();
		this.setPosition(entity.getEyePosition(partialTick));
		// Moves straight back 4 blocks without checking for blocks, whereas the game's camera
		// shortens that distance when something is in the way.
		if (detached) this.setPosition(this.position.subtract(new Vec3(this.forwards).scale(4.0D)));
	}

	protected void setPosition(Vec3 position) {
		this.position = position;
	}

	public Vec3 getPosition() {
		return this.position;
	}

	public float getXRot() {
		return this.xRot;
	}

	public float getYRot() {
		return this.yRot;
	}

	public Vector3f getLookVector() {
		return this.forwards;
	}

	public Entity getEntity() {
		return this.entity;
	}

	public FogType getFluidInCamera() {
		BlockPos pos = BlockPos.containing(this.position.x, this.position.y, this.position.z);
		FluidState fluid = this.level.getFluidState(pos);
		// Only water is detected; the game's camera also reports lava and powder snow.
		return fluid.is(FluidTags.WATER) && this.position.y < pos.getY() + fluid.getHeight(this.level, pos) ? FogType.WATER : FogType.NONE;
	}
}
