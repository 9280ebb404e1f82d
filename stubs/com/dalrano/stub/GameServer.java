/*
 * STAND-IN for the app's real game server, which cannot be had. This is not that server: it is a plain TCP
 * server on 127.0.0.1 (loopback only) that speaks the framed protobuf protocol of com.dalrano.Connect,
 * pairs players and relays their commands, so the app's online play can run and be tested.
 * Run (project root): mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
 *   then: java -cp target/classes:$(cat target/cp.txt) com.dalrano.stub.GameServer [port]   (9999 by default)
 * Tests: GameServer s = GameServer.start(0); ... s.getPort() ... s.stop();
 */
package com.dalrano.stub;

import com.dalrano.Connect.ByteConverter;
import com.dalrano.Connect.CommandMessage;
import com.dalrano.Connect.PacketParser;
import com.dalrano.Connect.ProtocalMessage.Header;
import com.dalrano.Connect.ProtocalMessage.ProtoMessage;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.Adler32;

public final class GameServer {
    static final String NONE = "KEYNOVALUE";
    private static final long MAGIC = 825373492L;
    private static final int MAX_FRAME = 300000;

    static final class Table {
        final Player a, b;
        boolean chessing;
        int games;
        Table(Player a, Player b) { this.a = a; this.b = b; }
        Player other(Player p) { return p == a ? b : a; }
    }

    /** One per connection; a returning client (same cmd, unambiguous) takes its old record back. */
    static final class Player {
        final String id;
        OutputStream out;
        String cmd = "", userid = NONE, name = NONE, limit;
        int win, draw, lost;
        boolean registered, ready;
        Table table, lastTable;
        Player invited;
        Player(String id, OutputStream out) { this.id = id; this.out = out; }
    }

    private final ServerSocket listen;
    private final List<Player> players = new ArrayList<Player>();
    private final List<Player> randomQueue = new ArrayList<Player>();
    private final List<Socket> sockets = new ArrayList<Socket>();
    private int nextId = 1;

    private GameServer(int port) throws IOException {
        listen = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port (see getPort). */
    public static GameServer start(int port) throws IOException {
        final GameServer server = new GameServer(port);
        daemon(new Runnable() { public void run() { server.acceptLoop(); } });
        return server;
    }

    public int getPort() { return listen.getLocalPort(); }

    /** Closes the listening socket and every connection. */
    public synchronized void stop() {
        try { listen.close(); } catch (IOException e) { }
        for (Socket s : sockets) try { s.close(); } catch (IOException e) { }
        sockets.clear();
    }

    public static void main(String[] args) throws Exception {
        GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 9999);
        System.out.println("Stand-in game server on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    private void acceptLoop() {
        while (!listen.isClosed()) {
            try {
                final Socket s = listen.accept();
                synchronized (this) { sockets.add(s); }
                daemon(new Runnable() { public void run() { serve(s); } });
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        Player p = null;
        OutputStream out = null;
        try {
            s.setTcpNoDelay(true);
            DataInputStream in = new DataInputStream(s.getInputStream());
            out = s.getOutputStream();
            synchronized (this) {
                p = new Player("P" + nextId++, out);
                players.add(p);
            }
            ProtoMessage pm;
            while ((pm = readFrame(in)) != null) {
                synchronized (this) { p = handle(p, pm); }
            }
        } catch (Throwable e) {
            // a broken or closed link ends this connection only
        } finally {
            synchronized (this) {
                sockets.remove(s);
                if (p != null && (p.out == null || p.out == out)) closed(p);
            }
            try { s.close(); } catch (IOException e) { }
        }
    }

    /** Socket closed: the partner's replies say ophands=leave; the record stays for a re-register. */
    private void closed(Player p) {
        p.out = null;
        p.invited = null;
        randomQueue.remove(p);
    }

    /** Handles one command of connection p; returns the record this connection speaks for from now on. */
    Player handle(Player p, ProtoMessage pm) {
        CommandMessage m = new CommandMessage(pm);
        String req = m.getParam("request"), limit = m.getParam("limittime");
        // A new connection's first message of any kind (a move may come before register) gives a returning
        // client its old record back.
        if (!p.registered && p.table == null && p.lastTable == null && p.invited == null && !randomQueue.contains(p)) {
            Player old = null;
            int live = 0;
            for (Player o : players) {
                if (o == p || !o.cmd.equals(m.getCmd())) continue;
                if (o.out != null) live++;
                else old = old == null ? o : p;
            }
            if (live == 0 && old != null && old != p && !m.getCmd().equals("NOUUID")) {
                players.remove(p);
                old.out = p.out;
                p = old;
            }
        }
        if (!m.getParam("username").equals(NONE)) p.name = m.getParam("username").replace("|", "");
        if (!m.getParam("userid").equals(NONE)) p.userid = m.getParam("userid").replace("|", "");
        Table table = p.table;
        Player partner = table == null ? null : table.other(p);
        if (req.equals("register")) {
            p.registered = true;
            p.cmd = m.getCmd();
            send(p, msg("SERVER", "register", "pid", p.id, "userid", p.userid, "username", p.name,
                    "winscore", "" + p.win, "drawscore", "" + p.draw, "lostscore", "" + p.lost));
        } else if (req.equals("idle")) {
            if (table == null) send(p, msg("SERVER", "idle"));
            else if (table.chessing) send(p, msg("SERVER", "idle", "state", "chessing"));
            else send(p, msg("SERVER", "idle", "state", "waithand", "ophands",
                    partner.table != table || partner.out == null ? "leave" : partner.ready ? "up" : "down"));
        } else if (req.equals("search")) {
            String name = m.getParam("name").toLowerCase();
            CommandMessage reply = msg("SERVER", "search");
            int n = 0;
            for (Player o : players) {
                if (o == p || o.out == null || !o.registered || o.table != null || o.invited != null
                        || randomQueue.contains(o)) continue;
                if (!name.equals("keynovalue") && !o.name.toLowerCase().contains(name)) continue;
                reply.setParam("p" + n++, o.id + "|" + o.userid + "|0||" + o.win + "|" + o.draw + "|" + o.lost
                        + "|" + o.name);
            }
            reply.setParam("count", "" + n);
            send(p, reply);
        } else if (req.equals("invite")) {
            Player target = byId(m.getParam("opid"));
            if (target != null) {
                leave(p);
                p.invited = target;
                CommandMessage fwd = copy(p, pm);
                fwd.setParam("pid", p.id);
                send(target, fwd);
            }
        } else if (req.equals("accept")) {
            Player inviter = byId(m.getParam("opid"));
            if (inviter != null && inviter.invited == p) seat(inviter, p);
        } else if (req.equals("reject")) {
            Player target = byId(m.getParam("opid"));
            if (target != null) {
                if (target.invited == p) target.invited = null;
                send(target, msg(p.id, "reject", "username", m.getParam("username")));
            }
        } else if (req.equals("random")) {
            leave(p);
            p.limit = limit;
            Player match = null;
            for (Player o : randomQueue) if (o != p && o.out != null && limit.equals(o.limit)) { match = o; break; }
            if (match != null) seat(match, p);
            else if (!randomQueue.contains(p)) randomQueue.add(p);
        } else if (req.equals("handsup")) {
            p.ready = true;
            if (table != null && !table.chessing && partner.table == table && partner.out != null && partner.ready) {
                table.chessing = true;
                p.ready = partner.ready = false;
                Player white = table.games++ % 2 == 0 ? table.a : table.b;
                send(table.a, msg("SERVER", "idle", "state", "start", "chess", white == table.a ? "white" : "black", "ophands", "down"));
                send(table.b, msg("SERVER", "idle", "state", "start", "chess", white == table.b ? "white" : "black", "ophands", "down"));
            }
        } else if (req.equals("move")) {
            if (table != null && table.chessing && partner.table == table) send(partner, copy(p, pm));
        } else if (req.equals("chat") || req.equals("drawrequset") || req.equals("drawresponse")) {
            if (table != null && partner.table == table) send(partner, copy(p, pm));
        } else if (req.equals("resign")) {
            Table last = p.lastTable;  // may arrive after this client's returnfree
            if (last != null && last.other(p).table == last) {
                last.chessing = false;
                send(last.other(p), copy(p, pm));
            }
        } else if (req.equals("dowin")) {
            String win = m.getParam("win");
            if (win.equals("WIN")) p.win++;
            else if (win.equals("LOSE")) p.lost++;
            else if (win.equals("DRAW")) p.draw++;
            if (table != null) table.chessing = false;
        } else if (req.equals("returnfree")) {
            if (table != null && partner.table == table) send(partner, copy(p, pm));
            leave(p);
        }
        return p;
    }

    /** Forms a table of a and b, hands down, and tells each about the other with gennewgame. */
    private void seat(Player a, Player b) {
        leave(a);
        leave(b);
        Table t = new Table(a, b);
        for (Player x : new Player[] { a, b }) {
            Player o = t.other(x);
            randomQueue.remove(x);
            x.invited = null;
            x.ready = false;
            x.table = x.lastTable = t;
            send(x, msg(o.id, "gennewgame", "opid", o.id, "opusername", o.name, "opwinscore", "" + o.win,
                    "opdrawscore", "" + o.draw, "oplostscore", "" + o.lost));
        }
    }

    private void leave(Player p) {
        if (p.table != null) p.table.chessing = false;
        p.table = null;
        p.ready = false;
        p.invited = null;
        randomQueue.remove(p);
    }

    private Player byId(String id) {
        for (Player o : players) if (o.id.equals(id) && o.out != null) return o;
        return null;
    }

    static CommandMessage msg(String cmd, String request, String... kv) {
        CommandMessage m = new CommandMessage(cmd);
        m.setParam("request", request);
        for (int i = 0; i + 1 < kv.length; i += 2) m.setParam(kv[i], kv[i + 1]);
        return m;
    }

    /** The same request and params, sent with the sender's server id as cmd. */
    private static CommandMessage copy(Player from, ProtoMessage pm) {
        CommandMessage m = new CommandMessage(from.id);
        for (Header h : pm.getDataList()) m.setParam(h.getKey(), h.getValue());
        return m;
    }

    private static void send(Player to, CommandMessage m) {
        if (to.out == null) return;
        try {
            to.out.write(frame(m));
            to.out.flush();
        } catch (IOException e) {
            to.out = null;
        }
    }

    /** Magic, length, type name, protobuf bytes and Adler-32, in one buffer so it goes out in one write. */
    static byte[] frame(CommandMessage m) {
        byte[] name = "dalrano.ProtoMessage".getBytes(), pb = m.toProtoMessage().build().toByteArray();
        byte[] f = new byte[12 + name.length + 1 + pb.length + 4];
        System.arraycopy(ByteConverter.writeUnsignedInt(MAGIC), 0, f, 0, 4);
        System.arraycopy(ByteConverter.writeUnsignedInt(f.length - 8), 0, f, 4, 4);
        System.arraycopy(ByteConverter.writeUnsignedInt(name.length + 1), 0, f, 8, 4);
        System.arraycopy(name, 0, f, 12, name.length);
        System.arraycopy(pb, 0, f, 13 + name.length, pb.length);
        Adler32 sum = new Adler32();
        sum.update(f, 8, f.length - 12);
        System.arraycopy(ByteConverter.writeUnsignedInt(sum.getValue()), 0, f, f.length - 4, 4);
        return f;
    }

    /** Reads one frame; null at end of stream or for a frame that does not parse. */
    static ProtoMessage readFrame(DataInputStream in) throws IOException {
        byte[] head = new byte[8];
        try { in.readFully(head); } catch (java.io.EOFException e) { return null; }
        long len = ByteConverter.readUnsignedInt(head, 4);
        if (ByteConverter.readUnsignedInt(head, 0) != MAGIC || len + 8 > MAX_FRAME) return null;
        byte[] f = new byte[8 + (int) len];
        System.arraycopy(head, 0, f, 0, 8);
        in.readFully(f, 8, (int) len);
        return PacketParser.parsePacket(f);
    }

    /** A scripted protocol client (the second player in tests), on the same framing. */
    public static final class Client {
        private final Socket socket;
        private final LinkedBlockingQueue<CommandMessage> inbox = new LinkedBlockingQueue<CommandMessage>();

        public Client(int port) throws IOException {
            socket = new Socket("127.0.0.1", port);
            final DataInputStream in = new DataInputStream(socket.getInputStream());
            daemon(new Runnable() {
                public void run() {
                    try {
                        ProtoMessage pm;
                        while ((pm = readFrame(in)) != null) inbox.add(new CommandMessage(pm));
                    } catch (IOException e) { }
                }
            });
        }

        /** Sends key/value pairs (cmd "CLIENT", limittime 300 unless given). */
        public void send(String... kv) throws IOException {
            CommandMessage m = msg("CLIENT", NONE, "limittime", "300");
            for (int i = 0; i + 1 < kv.length; i += 2) m.setParam(kv[i], kv[i + 1]);
            socket.getOutputStream().write(frame(m));
        }

        /** Waits up to 5 s for a message with this request, skipping others. */
        public CommandMessage expect(String request) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            CommandMessage m;
            while ((m = inbox.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null) {
                if (m.getParam("request").equals(request)) return m;
            }
            throw new AssertionError("no " + request + " within 5 s");
        }

        public void close() throws IOException { socket.close(); }
    }
}
