/*
 * Loads bitmap fonts from resources, caches one instance per path, and turns strings into
 * glyph-index arrays wrapped in a TextLayout. getFont returns a cached instance; the resource is
 * read only on the first render call that finds it. That read fills the charset, widths, offsets
 * and image used by every later render. If the resource is absent or a read fails, render returns
 * null and leaves the path set, so the next call tries to load again.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class BitmapFont {
    public static BitmapFont getFont(String name) {
        String path = name + ".f";
        BitmapFont font;
        // The key includes the ".f" suffix, so repeated calls with the same name share one
        // instance and its loaded glyph data.
        if((font = (BitmapFont)cache.get(path)) == null) {
            font = new BitmapFont(path);
            cache.put(path, font);
        }

        return font;
    }

    private BitmapFont(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public final TextLayout render(String text) {
        if(this.image == null) {
            InputStream stream = null;

            // Resource layout: case flag, charset, one width byte per glyph, then the glyph image.
            try {
                if((stream = getClass().getResourceAsStream(this.resourcePath)) != null) {
                    DataInputStream input = new DataInputStream(stream);
                    this.caseSensitive = input.readBoolean();
                    String chars = input.readUTF();
                    this.charset = chars;
                    this.spaceIndex = chars.indexOf(' ');
                    int count = chars.length();
                    this.glyphWidths = new byte[count];
                    this.glyphOffsets = new short[count];
                    short offset = 0;

                    // Offsets are running sums of the widths, giving each glyph's x position in
                    // the image: widths 3, 5, 4 give offsets 0, 3, 8.
                    for(int i = 0; i < count; ++i) {
                        byte width;
                        this.glyphWidths[i] = width = input.readByte();
                        this.glyphOffsets[i] = offset;
                        offset += width;
                    }

                    // The image is decoded from the same stream after the width bytes, so the read
                    // order above must match the resource layout.
                    this.image = Image.createImage(stream);
                    this.imageHeight = this.image.getHeight();
                    this.resourcePath = null;
                }
            } catch (IOException e) {
            } finally {
                if(stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }

            }

            if(this.image == null) {
                return null;
            }
        }

        // Lowercasing here lets a lowercase-only charset match uppercase input.
        if(!this.caseSensitive) {
            text = text.toLowerCase();
        }

        int[] indices = new int[text.length()];

        for(int i = indices.length - 1; i >= 0; --i) {
            char ch;
            // A newline becomes -2, and a character missing from the charset becomes -1 through
            // indexOf.
            if((ch = text.charAt(i)) == '\n') {
                indices[i] = -2;
            } else {
                indices[i] = this.charset.indexOf(ch);
            }
        }

        return new TextLayout(this.image, indices, this.glyphOffsets, this.glyphWidths, this.imageHeight, this.spaceIndex, 1);
    }

    private static Hashtable cache = new Hashtable();
    private String resourcePath;
    private Image image;
    private boolean caseSensitive;
    private byte[] glyphWidths;
    private short[] glyphOffsets;
    private String charset;
    private int imageHeight;
    private int spaceIndex;

}
