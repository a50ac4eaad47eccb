// Stand-in for the server's internal chunk section (stubs/): a plain holder of 4096 block ids.
package net.minecraft.server;

public class ChunkSection {
    private byte[] blocks = new byte[4096];

    public byte[] g() {
        return blocks;
    }

    public void a(byte[] blocks) {
        this.blocks = blocks;
    }
}
