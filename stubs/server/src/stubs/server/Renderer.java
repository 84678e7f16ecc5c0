// Stand-in for the app's backend, which can't be had: the image side of it. It "generates" a
// style's portrait by tinting the uploaded photo with java.awt, draws style and avatar swatches,
// HD copies and a QR-like share image (a grid of the share URL's bits, not a real QR code).
package stubs.server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;

final class Renderer {
    static final int MAX_SIDE = 512;

    private Renderer() {}

    static Color color(String hex) {
        try {
            return Color.decode(hex);
        } catch (RuntimeException e) {
            return new Color(0x8888AA);
        }
    }

    static BufferedImage decode(byte[] bytes) {
        if (bytes == null) return null;
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One generated image: the source photo recoloured in the style's tone, or a plain card. */
    static byte[] stylize(byte[] source, String styleName, Color tone, int variant) {
        BufferedImage src = decode(source);
        if (src == null) return swatch(styleName, tone, 384, 512);
        double scale = Math.min(1.0, (double) MAX_SIDE / Math.max(src.getWidth(), src.getHeight()));
        int w = Math.max(1, (int) Math.round(src.getWidth() * scale));
        int h = Math.max(1, (int) Math.round(src.getHeight() * scale));
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, w, h, null);
        g.dispose();
        float[] hsb = Color.RGBtoHSB(tone.getRed(), tone.getGreen(), tone.getBlue(), null);
        float hue = (hsb[0] + variant * 0.07f) % 1f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = out.getRGB(x, y);
                float lum = (0.299f * ((p >> 16) & 255) + 0.587f * ((p >> 8) & 255) + 0.114f * (p & 255)) / 255f;
                float level = Math.round(lum * 5f) / 5f; // posterize a little
                out.setRGB(x, y, Color.HSBtoRGB(hue, Math.max(0.25f, hsb[1]), 0.15f + 0.85f * level));
            }
        }
        label(out, styleName, tone);
        return png(out);
    }

    /** A card in the given colour with a caption: style previews, avatars, fallbacks. */
    static byte[] swatch(String text, Color c, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, c.brighter(), w, h, c.darker()));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(255, 255, 255, 90));
        g.setStroke(new BasicStroke(Math.max(2, w / 40f)));
        g.drawOval(w / 4, h / 6, w / 2, w / 2);
        g.drawArc(w / 8, h / 6 + w / 2, w * 3 / 4, w / 2, 0, 180);
        g.dispose();
        label(img, text, c);
        return png(img);
    }

    /** The HD copy: the image scaled up by [factor]. */
    static byte[] upscale(byte[] bytes, int factor) {
        BufferedImage src = decode(bytes);
        if (src == null) return bytes;
        BufferedImage out = new BufferedImage(src.getWidth() * factor, src.getHeight() * factor, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.drawImage(src, 0, 0, out.getWidth(), out.getHeight(), null);
        g.dispose();
        return png(out);
    }

    /** QR-like PNG of [text]: finder squares in three corners, then a 16-bit length and the bytes as modules. */
    static byte[] qrLike(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        int bits = 16 + data.length * 8;
        int n = 21;
        while (n * n - 3 * 64 - 2 * (n - 16) < bits) n += 4;
        boolean[][] dark = new boolean[n][n];
        boolean[][] reserved = new boolean[n][n];
        int[][] corners = {{0, 0}, {0, n - 7}, {n - 7, 0}};
        for (int[] c : corners) {
            for (int r = -1; r <= 7; r++) {
                for (int q = -1; q <= 7; q++) {
                    int y = c[0] + r, x = c[1] + q;
                    if (y < 0 || x < 0 || y >= n || x >= n) continue;
                    reserved[y][x] = true;
                    int d = Math.max(Math.abs(r - 3), Math.abs(q - 3));
                    dark[y][x] = d != 2 && d <= 3;
                }
            }
        }
        for (int i = 8; i < n - 8; i++) {
            reserved[6][i] = reserved[i][6] = true;
            dark[6][i] = dark[i][6] = i % 2 == 0;
        }
        int bit = 0;
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                if (reserved[y][x]) continue;
                boolean v;
                if (bit < 16) v = ((data.length >> (15 - bit)) & 1) == 1;
                else if (bit < bits) v = ((data[(bit - 16) / 8] >> (7 - (bit - 16) % 8)) & 1) == 1;
                else v = ((x * 7 + y * 13 + bit) % 5) == 0;
                dark[y][x] = v ^ ((x + y) % 2 == 0);
                bit++;
            }
        }
        int m = 6, quiet = 4, side = (n + 2 * quiet) * m;
        BufferedImage img = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, side, side);
        g.setColor(Color.BLACK);
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                if (dark[y][x]) g.fillRect((x + quiet) * m, (y + quiet) * m, m, m);
            }
        }
        g.dispose();
        return png(img);
    }

    private static void label(BufferedImage img, String text, Color c) {
        if (text == null || text.isEmpty()) return;
        int w = img.getWidth(), h = img.getHeight(), band = Math.max(18, h / 8);
        Graphics2D g = img.createGraphics();
        try {
            g.setColor(new Color(c.getRed() / 3, c.getGreen() / 3, c.getBlue() / 3, 170));
            g.fillRect(0, h - band, w, band);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, band * 3 / 5));
            g.setColor(Color.WHITE);
            int tw = g.getFontMetrics().stringWidth(text);
            g.drawString(text, Math.max(4, (w - tw) / 2), h - band / 3);
        } catch (Throwable noFonts) {
            // a machine without fonts still gets the image, only without its caption
        } finally {
            g.dispose();
        }
    }
}
