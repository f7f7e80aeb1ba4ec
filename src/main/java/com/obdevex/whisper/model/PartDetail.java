package com.obdevex.whisper.model;

import java.io.Serializable;

/**
 * Detail part model
 */

public class PartDetail extends DocumentPart implements Serializable {
}
