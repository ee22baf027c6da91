// Stand-in for the host: the client's start class; the game runs inside the mixin-weaving class loader.
package net.minecraft.client.main;

import net.neoforged.fml.loading.mixin.WeavingClassLoader;

public class Main {
	public static void main(String[] args) throws Throwable {
		runInWeavingLoader("net.minecraft.client.main.Console", "main", (Object) args);
	}

	public static Object runInWeavingLoader(String className, String staticMethod, Object... args) throws Throwable {
		return WeavingClassLoader.run(className, staticMethod, args);
	}
}
