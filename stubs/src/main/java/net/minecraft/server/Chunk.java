// Stand-in for the server's internal chunk (stubs/): a plain holder of its 16 sections.
package net.minecraft.server;

public class Chunk {
    private ChunkSection[] sections = new ChunkSection[16];

    public Chunk() {
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new ChunkSection();
        }
    }

    public ChunkSection[] i() {
        return sections;
    }

    public void a(ChunkSection[] sections) {
        this.sections = sections;
    }
}
