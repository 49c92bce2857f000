/*
 * Wraps one OpenGL ES framebuffer object. The constructor generates its id, and bind makes it
 * current. bindTexture attaches a texture and then restores binding zero. delete frees the object,
 * and all calls need a current GL context on the calling thread.
 */
package com.android.launcher3;

import android.opengl.GLES20;

public final class FramebufferHandle implements GlFramebuffer {
    public int framebufferId;

    public FramebufferHandle() {
        int[] iArr = new int[1];
        GLES20.glGenFramebuffers(1, iArr, 0);
        this.framebufferId = iArr[0];
    }

    @Override
    public final void delete() {
        int i = this.framebufferId;
        // An id of zero means nothing was generated, so nothing is deleted; the field is not
        // reset, so a second delete issues the call again.
        if (i != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{i}, 0);
        }
    }

    @Override
    public final void bindTexture(GlTexture texture) {
        int i = texture.textureId;
        if (i != 0) {
            GLES20.glBindFramebuffer(36160, this.framebufferId);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, i, 0);
        }
        // The unbind runs even when the texture id is zero, so binding zero is current after every
        // call.
        GLES20.glBindFramebuffer(36160, 0);
    }

    @Override
    public final void bind() {
        int i = this.framebufferId;
        if (i != 0) {
            GLES20.glBindFramebuffer(36160, i);
        }
    }
}
