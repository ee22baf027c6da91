// Stand-in for the host: the client's key mappings and view options.
package net.minecraft.client;

import static com.mojang.blaze3d.platform.InputConstants.*;

import java.util.*;

public class Options {
	private static final String MOVEMENT = "key.categories.movement";
	public final KeyMapping keyUp = new KeyMapping("key.forward", KEY_W, MOVEMENT),
			keyLeft = new KeyMapping("key.left", KEY_A, MOVEMENT),
			keyDown = new KeyMapping("key.back", KEY_S, MOVEMENT),
			keyRight = new KeyMapping("key.right", KEY_D, MOVEMENT),
			keyJump = new KeyMapping("key.jump", KEY_SPACE, MOVEMENT),
			keyShift = new KeyMapping("key.sneak", KEY_LSHIFT, MOVEMENT),
			keyInventory = new KeyMapping("key.inventory", KEY_E, "key.categories.inventory"),
			keyAttack = new KeyMapping("key.attack", Type.MOUSE, MOUSE_BUTTON_LEFT, "key.categories.gameplay"),
			keyUse = new KeyMapping("key.use", Type.MOUSE, MOUSE_BUTTON_RIGHT, "key.categories.gameplay"),
			keyTogglePerspective = new KeyMapping("key.togglePerspective", KEY_F5, "key.categories.misc");
	/**
	 * A mutable list here, whereas the game keeps its mappings in an array.
	 */
	public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyUp, keyLeft, keyDown, keyRight, keyJump, keyShift,
			keyInventory, keyAttack, keyUse, keyTogglePerspective));
	private final OptionInstance<Integer> fov = new OptionInstance<>(70);
	private final OptionInstance<Double> fovEffectScale = new OptionInstance<>(1.0D);
	private CameraType cameraType = CameraType.FIRST_PERSON;

	public OptionInstance<Integer> fov() {
		return fov;
	}

	public OptionInstance<Double> fovEffectScale() {
		return fovEffectScale;
	}

	public CameraType getCameraType() {
		return cameraType;
	}

	public void setCameraType(CameraType cameraType) {
		this.cameraType = cameraType;
	}
}
