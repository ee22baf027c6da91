// Stand-in for the host: events about the view (field of view).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.neoforged.bus.api.Event;

public abstract class ViewportEvent extends Event {
	private final Camera camera;

	protected ViewportEvent(Camera camera) {
		this.camera = camera;
	}

	public Camera getCamera() {
		return this.camera;
	}

	/**
	 * Unlike NeoForge, this stub event carries no renderer or partial tick.
	 */
	public static class ComputeFov extends ViewportEvent {
		private double fov;

		public ComputeFov(Camera camera, double fov) {
			super(camera);
			this.fov = fov;
		}

		public double getFOV() {
			return this.fov;
		}

		public void setFOV(double fov) {
			this.fov = fov;
		}
	}
}
