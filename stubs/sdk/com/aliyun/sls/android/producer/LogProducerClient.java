// STAND-IN for the Aliyun SLS Android producer (native C library, not served): queues the added logs (in the
// persistent file when the config asks for it, so they survive a restart) and sends them in packets, by
// count or after the packet timeout, as JSON to <endpoint>/logstores/<logstore> (POST, body {project,
// logstore, topic, tags, logs}). A failed send keeps the logs queued and is retried at the next timeout.
package com.aliyun.sls.android.producer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LogProducerClient {
    private static final Gson GSON = new Gson();

    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final List<Map<String, String>> pending = new ArrayList<>();
    private final ScheduledExecutorService sender = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "sls-producer-stand-in");
        t.setDaemon(true);
        return t;
    });
    private ScheduledFuture<?> scheduled;

    public LogProducerClient(LogProducerConfig config) throws LogProducerException {
        this(config, null);
    }

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) {
            throw new LogProducerException("config is null");
        }
        this.config = config;
        this.callback = callback;
        List<Map<String, String>> saved = readPersistent();
        if (!saved.isEmpty()) {
            pending.addAll(saved);
            schedule(config.timeoutMillis());
        }
    }

    public LogProducerResult addLog(Log log) {
        return addLog(log, 0);
    }

    public LogProducerResult addLog(Log log, int flush) {
        if (log == null) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        synchronized (pending) {
            if (pending.size() >= config.persistentMaxLogCount) {
                return LogProducerResult.LOG_PRODUCER_DROP_ERROR;
            }
            Map<String, String> record = new LinkedHashMap<>(log.getContent());
            record.put("__time__", String.valueOf(System.currentTimeMillis() / 1000));
            pending.add(record);
            if (!writePersistent()) {
                return LogProducerResult.LOG_PRODUCER_PERSISTENT_ERROR;
            }
            schedule(flush != 0 || pending.size() >= config.packetLogCount ? 0 : config.timeoutMillis());
        }
        return LogProducerResult.LOG_PRODUCER_OK;
    }

    public void destroyLogProducer() {
        sender.shutdown();
    }

    private void schedule(long delay) {
        synchronized (pending) {
            if (scheduled != null && !scheduled.isDone()) {
                if (delay > 0 || scheduled.getDelay(TimeUnit.MILLISECONDS) <= 0) {
                    return;
                }
                scheduled.cancel(false);
            }
            scheduled = sender.schedule(this::send, delay, TimeUnit.MILLISECONDS);
        }
    }

    private void send() {
        List<Map<String, String>> packet;
        synchronized (pending) {
            // Packets are cut by log count only, so the byte limit set with setPacketLogBytes is
            // never applied here, whereas the real producer also closes a packet once it reaches
            // that size.
            packet = new ArrayList<>(pending.subList(0, Math.min(pending.size(), config.packetLogCount)));
        }
        if (packet.isEmpty()) {
            return;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("project", config.project);
        body.put("logstore", config.logstore);
        body.put("topic", config.topic);
        body.put("tags", config.tags);
        body.put("logs", packet);
        // The body is plain JSON, neither compressed nor signed. The real producer sends
        // compressed protobuf and signs each request with the access key secret, which this stub
        // never reads.
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        String reqId = UUID.randomUUID().toString();
        LogProducerResult result;
        String error = "";
        try {
            String endpoint = config.sendEndpoint();
            URL url = new URL(endpoint + (endpoint.endsWith("/") ? "" : "/") + "logstores/" + config.logstore);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("x-log-request-id", reqId);
            if (config.accessKeyId != null) {
                connection.setRequestProperty("x-log-access-key-id", config.accessKeyId);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int code = connection.getResponseCode();
            result = code == 200 ? LogProducerResult.LOG_PRODUCER_OK
                    : code == 401 || code == 403 ? LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED
                    : LogProducerResult.LOG_PRODUCER_SEND_SERVER_ERROR;
            error = code == 200 ? "" : "HTTP " + code;
            connection.disconnect();
        } catch (IOException e) {
            result = LogProducerResult.LOG_PRODUCER_SEND_NETWORK_ERROR;
            error = String.valueOf(e);
        }
        synchronized (pending) {
            if (result.isLogProducerResultOk()) {
                pending.subList(0, packet.size()).clear();
                writePersistent();
            }
            if (!pending.isEmpty()) {
                scheduled = sender.schedule(this::send, result.isLogProducerResultOk() ? 0 : Math.max(config.timeoutMillis(), 1000), TimeUnit.MILLISECONDS);
            }
        }
        if (callback != null) {
            // The compressed size is reported equal to the raw size because this stub compresses
            // nothing.
            callback.onCall(result.ordinal(), reqId, error, bytes.length, bytes.length);
        }
    }

    private File persistentFile() {
        return config.persistent != 0 && config.persistentFilePath != null ? new File(config.persistentFilePath) : null;
    }

    private List<Map<String, String>> readPersistent() {
        File file = persistentFile();
        if (file == null || !file.isFile()) {
            return new ArrayList<>();
        }
        try {
            List<Map<String, String>> saved = GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<List<Map<String, String>>>() { }.getType());
            return saved == null ? new ArrayList<>() : saved;
        } catch (IOException | RuntimeException e) {
            return new ArrayList<>();
        }
    }

    private boolean writePersistent() {
        File file = persistentFile();
        if (file == null) {
            return true;
        }
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            Files.write(file.toPath(), GSON.toJson(pending).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
