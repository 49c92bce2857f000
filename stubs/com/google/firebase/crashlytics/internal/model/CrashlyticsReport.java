// Stand-in for Crashlytics' CrashlyticsReport model (no registry here serves Firebase Crashlytics): only the entries (thread, binary image, build id, attached file) the dispatchers' JSON readers build.
package com.google.firebase.crashlytics.internal.model;

import java.util.List;

public abstract class CrashlyticsReport {

    private CrashlyticsReport() {
    }

    /**
     * The library's ApplicationExitInfo also carries the exit's own values, such as pid, process
     * name and reason, with a builder; here it only holds the build-id mapping.
     */
    public static final class ApplicationExitInfo {
        private ApplicationExitInfo() {
        }

        /** The build id of one native library for one CPU architecture. */
        public static final class BuildIdMappingForArch {
            private final String arch;
            private final String libraryName;
            private final String buildId;

            private BuildIdMappingForArch(String arch, String libraryName, String buildId) {
                this.arch = arch;
                this.libraryName = libraryName;
                this.buildId = buildId;
            }

            public static Builder builder() {
                return new Builder();
            }

            public String getArch() {
                return arch;
            }

            public String getLibraryName() {
                return libraryName;
            }

            public String getBuildId() {
                return buildId;
            }

            public static final class Builder {
                private String arch;
                private String libraryName;
                private String buildId;

                public Builder setArch(String arch) {
                    this.arch = arch;
                    return this;
                }

                public Builder setLibraryName(String libraryName) {
                    this.libraryName = libraryName;
                    return this;
                }

                public Builder setBuildId(String buildId) {
                    this.buildId = buildId;
                    return this;
                }

                public BuildIdMappingForArch build() {
                    // The library's generated builders name each missing property in this message;
                    // here and in the other builders it only says some are missing.
                    if (arch == null || libraryName == null || buildId == null) {
                        throw new IllegalStateException("Missing required properties");
                    }
                    return new BuildIdMappingForArch(arch, libraryName, buildId);
                }
            }
        }
    }

    public static final class FilesPayload {
        private FilesPayload() {
        }

        /** One file attached to a report: its name and raw contents. */
        public static final class File {
            /**
             * Neither field has a getter here, so a built File cannot be read back; the library's
             * class offers getFilename and getContents.
             */
            private final String filename;
            private final byte[] contents;

            private File(String filename, byte[] contents) {
                this.filename = filename;
                this.contents = contents;
            }

            public static Builder builder() {
                return new Builder();
            }

            public static final class Builder {
                private String filename;
                private byte[] contents;

                public Builder setFilename(String filename) {
                    this.filename = filename;
                    return this;
                }

                public Builder setContents(byte[] contents) {
                    this.contents = contents;
                    return this;
                }

                public File build() {
                    if (filename == null || contents == null) {
                        throw new IllegalStateException("Missing required properties");
                    }
                    return new File(filename, contents);
                }
            }
        }
    }

    public static final class Session {
        private Session() {
        }

        public static final class Event {
            private Event() {
            }

            public static final class Application {
                private Application() {
                }

                public static final class Execution {
                    private Execution() {
                    }

                    /** One loaded binary of a crashed process: its name, id, load address and size. */
                    public static final class BinaryImage {
                        /**
                         * None of these fields has a getter here, unlike the library's
                         * BinaryImage, which offers getBaseAddress, getSize, getName and getUuid.
                         */
                        private final long baseAddress;
                        private final long size;
                        private final String name;
                        private final String uuid;

                        private BinaryImage(long baseAddress, long size, String name, String uuid) {
                            this.baseAddress = baseAddress;
                            this.size = size;
                            this.name = name;
                            this.uuid = uuid;
                        }

                        public static Builder builder() {
                            return new Builder();
                        }

                        public static final class Builder {
                            private Long baseAddress;
                            private Long size;
                            private String name;
                            private String uuid;

                            public Builder setBaseAddress(long baseAddress) {
                                this.baseAddress = baseAddress;
                                return this;
                            }

                            public Builder setSize(long size) {
                                this.size = size;
                                return this;
                            }

                            public Builder setName(String name) {
                                this.name = name;
                                return this;
                            }

                            public Builder setUuid(String uuid) {
                                this.uuid = uuid;
                                return this;
                            }

                            public BinaryImage build() {
                                // The uuid is optional; the other three are required.
                                if (baseAddress == null || size == null || name == null) {
                                    throw new IllegalStateException("Missing required properties");
                                }
                                return new BinaryImage(baseAddress, size, name, uuid);
                            }
                        }
                    }

                    /** One thread of a crash: its name, importance and stack frames. */
                    public static final class Thread {
                        private final String name;
                        private final int importance;
                        /**
                         * The frames accept any list here, where the library's Thread takes a list
                         * of Frame entries.
                         */
                        private final List<?> frames;

                        private Thread(String name, int importance, List<?> frames) {
                            this.name = name;
                            this.importance = importance;
                            this.frames = frames;
                        }

                        public static Builder builder() {
                            return new Builder();
                        }

                        public String getName() {
                            return name;
                        }

                        public int getImportance() {
                            return importance;
                        }

                        public List<?> getFrames() {
                            return frames;
                        }

                        public static final class Builder {
                            private String name;
                            private Integer importance;
                            private List<?> frames;

                            public Builder setName(String name) {
                                this.name = name;
                                return this;
                            }

                            public Builder setImportance(int importance) {
                                this.importance = importance;
                                return this;
                            }

                            public Builder setFrames(List<?> frames) {
                                this.frames = frames;
                                return this;
                            }

                            public Thread build() {
                                if (name == null || importance == null || frames == null) {
                                    throw new IllegalStateException("Missing required properties");
                                }
                                return new Thread(name, importance, frames);
                            }
                        }
                    }
                }
            }
        }
    }
}
