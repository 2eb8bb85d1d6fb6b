/*
 * Stand-in for Minecraft's network Connection: a loopback socket carrying messages, each a kind
 * (hello, welcome, refuse, players, chat, command, payload) and its text fields.
 */
package net.minecraft.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Connection {
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;

    public Connection(Socket socket) throws IOException {
        this.socket = socket;
        this.in = new DataInputStream(socket.getInputStream());
        this.out = new DataOutputStream(socket.getOutputStream());
    }

    /**
     * Sends each message as a count that includes the kind, then each string in modified UTF-8.
     * Unlike Minecraft's Netty-based Connection, a failed write here closes the socket without
     * throwing.
     */
    public synchronized void send(String kind, Collection<String> fields) {
        try {
            this.out.writeInt(fields.size() + 1);
            this.out.writeUTF(kind);
            for (String field : fields) {
                this.out.writeUTF(field);
            }
            this.out.flush();
        } catch (IOException e) {
            close();
        }
    }

    public List<String> read() throws IOException {
        List<String> message = new ArrayList<>();
        for (int i = this.in.readInt(); i > 0; i--) {
            message.add(this.in.readUTF());
        }
        return message;
    }

    public void close() {
        try {
            this.socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
