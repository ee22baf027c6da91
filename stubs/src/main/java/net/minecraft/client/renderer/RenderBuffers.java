// Stand-in for the host: the frame's buffer source.
package net.minecraft.client.renderer;

public final class RenderBuffers {
	private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

	public MultiBufferSource.BufferSource bufferSource() {
		return this.bufferSource;
	}
}
