// Stand-in for the host: first person, third person behind, third person in front.
package net.minecraft.client;

public enum CameraType {
	FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT;

	public boolean isFirstPerson() {
		return this == FIRST_PERSON;
	}

	public boolean isMirrored() {
		return this == THIRD_PERSON_FRONT;
	}

	public CameraType cycle() {
		return values()[(this.ordinal() + 1) % 3];
	}
}
