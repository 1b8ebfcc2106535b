package com.velviria.medialibrary.org.kamranzafar.jtar;

import java.io.OutputStream;

/**
 * jtar's tar writer; the file id of each entry is written with the entry's header.
 */
public class TarOutputStream extends org.kamranzafar.jtar.TarOutputStream {

    public TarOutputStream(OutputStream out) {
        super(out);
    }
}
