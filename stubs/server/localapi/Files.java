/*
 * Local stand-in for the app's backend API: files in and out. Generated download files (an APK
 * placeholder per name, a PNG per picture name) and the multipart parser for uploads.
 */
package localapi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Generated files: the same name always gives the same bytes, so a resumed download (Range) fits
 * the part already saved.
 */
class Files {

    /** Fixed entry time, so the archive bytes do not change between requests. */
    private static final long ENTRY_TIME = 1500000000000L;

    /**
     * A small archive (a few KB) standing for the file: a note plus filler bytes seeded by the name.
     * A game's APK also holds a binary AndroidManifest.xml naming its package, which is all the
     * package manager reads from it.
     */
    static byte[] download(String name, String packageName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        if (packageName != null) {
            ZipEntry manifest = new ZipEntry("AndroidManifest.xml");
            manifest.setTime(ENTRY_TIME);
            zip.putNextEntry(manifest);
            zip.write(manifest(packageName));
            zip.closeEntry();
        }
        ZipEntry note = new ZipEntry("README.txt");
        note.setTime(ENTRY_TIME);
        zip.putNextEntry(note);
        zip.write(("Placeholder for " + name + ", served by the local API server.\n").getBytes(LocalApiServer.UTF8));
        zip.closeEntry();
        ZipEntry filler = new ZipEntry("assets/filler.bin");
        filler.setTime(ENTRY_TIME);
        zip.putNextEntry(filler);
        byte[] bytes = new byte[6 * 1024];
        new Random(name.hashCode()).nextBytes(bytes);
        zip.write(bytes);
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }

    /**
     * {@code <manifest package="..."/>} in Android's binary XML: the file chunk, a UTF-16 string
     * pool ("manifest", "package", the name), the start element with its one string attribute and
     * the end element. Little-endian throughout.
     */
    private static byte[] manifest(String packageName) {
        String[] strings = {"manifest", "package", packageName};
        ByteBuffer pool = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
        int offset = 0;
        for (String text : strings) {
            pool.putInt(offset);
            offset += 2 + text.length() * 2 + 2;
        }
        for (String text : strings) {
            pool.putShort((short) text.length());
            for (char c : text.toCharArray()) {
                pool.putChar(c);
            }
            pool.putShort((short) 0);
        }
        while (pool.position() % 4 != 0) {
            pool.put((byte) 0);
        }
        int poolSize = 28 + pool.position();
        int size = 8 + poolSize + 56 + 24;
        ByteBuffer b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) 0x0003).putShort((short) 8).putInt(size);
        b.putShort((short) 0x0001).putShort((short) 28).putInt(poolSize)
                .putInt(strings.length).putInt(0).putInt(0).putInt(28 + strings.length * 4).putInt(0);
        b.put(pool.array(), 0, pool.position());
        // start element: line, no comment, no namespace, name 0, attributes at 20 of 20 bytes, one
        b.putShort((short) 0x0102).putShort((short) 16).putInt(56).putInt(1).putInt(-1)
                .putInt(-1).putInt(0).putShort((short) 20).putShort((short) 20).putShort((short) 1)
                .putShort((short) 0).putShort((short) 0).putShort((short) 0);
        // package="<string 2>", typed as a string (0x03)
        b.putInt(-1).putInt(1).putInt(2).putShort((short) 8).put((byte) 0).put((byte) 0x03).putInt(2);
        b.putShort((short) 0x0103).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(0);
        return b.array();
    }

    /**
     * A PNG picture for a name: "icon.png" is 96x96, "banner_480x200.png" is 480x200. Its colour
     * comes from the name, with a lighter square in the middle.
     */
    static byte[] png(String name) throws IOException {
        int w = 96;
        int h = 96;
        Matcher m = Pattern.compile("_(\\d{1,4})x(\\d{1,4})\\.png$").matcher(name);
        if (m.find()) {
            w = Math.max(1, Math.min(2000, Integer.parseInt(m.group(1))));
            h = Math.max(1, Math.min(2000, Integer.parseInt(m.group(2))));
        }
        int rgb = name.hashCode() & 0x7f7f7f;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < w; x++) {
                boolean inner = x > w / 4 && x < w * 3 / 4 && y > h / 4 && y < h * 3 / 4;
                int c = inner ? rgb | 0x808080 : rgb;
                raw.write((c >> 16) & 0xff);
                raw.write((c >> 8) & 0xff);
                raw.write(c & 0xff);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(Deflater.BEST_COMPRESSION));
        z.write(raw.toByteArray());
        z.close();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(8); // bit depth
        ihdr.write(2); // colour type RGB
        ihdr.write(0);
        ihdr.write(0);
        ihdr.write(0);
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(LocalApiServer.UTF8);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write((v >>> 24) & 0xff);
        out.write((v >>> 16) & 0xff);
        out.write((v >>> 8) & 0xff);
        out.write(v & 0xff);
    }

    // ---------------------------------------------------------------------------------------
    // multipart/form-data

    /**
     * Splits a multipart body: parts with a file name go to files, the other parts to form.
     */
    static void parseMultipart(String contentType, byte[] body, Map<String, String> form,
                               List<LocalApiServer.Upload> files) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                boundary = piece.substring("boundary=".length());
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(LocalApiServer.UTF8);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            // the CRLF before the delimiter belongs to it
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            part(body, start, end, form, files);
            pos = next;
        }
    }

    private static void part(byte[] body, int start, int end, Map<String, String> form,
                             List<LocalApiServer.Upload> files) {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(LocalApiServer.UTF8), start);
        int gap = 4;
        if (headerEnd < 0 || headerEnd > end) {
            headerEnd = indexOf(body, "\n\n".getBytes(LocalApiServer.UTF8), start);
            gap = 2;
        }
        if (headerEnd < 0 || headerEnd > end) {
            return;
        }
        String headers = new String(body, start, headerEnd - start, LocalApiServer.UTF8);
        String name = null;
        String filename = null;
        String type = "application/octet-stream";
        for (String line : headers.split("\r?\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                filename = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring("content-type:".length()).trim();
            }
        }
        int dataStart = headerEnd + gap;
        byte[] data = new byte[Math.max(0, end - dataStart)];
        System.arraycopy(body, dataStart, data, 0, data.length);
        if (filename != null) {
            LocalApiServer.Upload u = new LocalApiServer.Upload();
            u.field = name;
            u.filename = filename;
            u.contentType = type;
            u.bytes = data;
            files.add(u);
        } else if (name != null) {
            form.put(name, new String(data, LocalApiServer.UTF8));
        }
    }

    /** The value of name="..." in a header line (not matching inside another attribute's name). */
    private static String attribute(String line, String attr) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + attr + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
