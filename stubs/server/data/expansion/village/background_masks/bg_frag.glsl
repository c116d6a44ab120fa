#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_Texture;
uniform sampler2D u_mask;
varying vec2 v_texCoord;

// The background's colour, as opaque as its mask.
void main() {
	vec4 color = texture2D(u_Texture, v_texCoord);
	gl_FragColor = vec4(color.rgb, color.a * texture2D(u_mask, v_texCoord).a);
}
