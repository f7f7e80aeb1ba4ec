package com.obdevex.whisper.model;

import java.io.Serializable;

/**
 * Model for Document Parts
 */
public class PartSummary extends DocumentPart implements Serializable {
}
