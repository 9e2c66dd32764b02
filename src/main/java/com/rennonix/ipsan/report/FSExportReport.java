/*
 * Command-line entry point that reads a report data file line by line and passes the lines, an
 * output path and a format number to FSReport.exportReport. Arguments are positional, located by
 * the ARG_ constants, and any failure ends the process with exit status 1 after printing either
 * the usage text or the exception message.
 */
package com.rennonix.ipsan.report;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class FSExportReport {
    
    /**
     * Positions of the three required arguments; ARG_COUNT is the minimum length, and any extra
     * arguments are ignored.
     */
    public static final int ARG_INPUTFILE  = 0;
    public static final int ARG_OUTPUTFILE = 1;
    public static final int ARG_FORMAT     = 2;
    public static final int ARG_COUNT      = 3;
    
    public static void main(String[] args) {
        try {
            if (args.length < ARG_COUNT) {
                throw new IllegalArgumentException();
            }
            String inputfilename = args[ARG_INPUTFILE];
            String outputfilename = args[ARG_OUTPUTFILE];
            // A non-numeric format throws NumberFormatException, a subclass of
            // IllegalArgumentException, so it also ends in the usage branch.
            Integer format  = Integer.valueOf(args[ARG_FORMAT]);
            
            if (format.intValue() != FSReport.FORMAT_PLAINTEXT &&
                    format.intValue() != FSReport.FORMAT_CSV &&
                    format.intValue() != FSReport.FORMAT_HTML &&
                    format.intValue() != FSReport.FORMAT_PDF &&
                    format.intValue() != FSReport.FORMAT_EXCEL &&
                    format.intValue() != FSReport.FORMAT_RTF &&
                    format.intValue() != FSReport.FORMAT_ZIPHTML &&
                    format.intValue() != FSReport.FORMAT_DIRECTORYHTML) {
                throw new IllegalArgumentException();
            }
            
            FSReport.exportReport(parseInput(inputfilename), format.intValue(), outputfilename);
            
        } catch (IllegalArgumentException illegalargumentexception) {
            // Also reached by IllegalArgumentException from exportReport, such as an unsupported
            // report type or a report definition that cannot be built.
            printUsage();
            System.exit(1);
        } catch (Exception exception){
            // Other failures, such as a missing input file, print only the exception message.
            System.out.println(exception.getMessage());
            System.exit(1);
        }
    }
    
    /**
     * Returns every line of the file in order, with line terminators removed; an empty file yields
     * an empty array.
     */
    private static String[] parseInput(String inputfilename) throws FileNotFoundException, IOException {
        BufferedReader reader = new BufferedReader(new FileReader(inputfilename));
        Vector lines = new Vector();
        String line;
        while ((line = reader.readLine()) != null) {
            lines.addElement(line);
        }
        reader.close();
        return (String[])lines.toArray(new String[lines.size()]);
    }
    
    private static void printUsage() {
        System.out.println("Usage: FSExportReport <input_file> <output_file> <format>\n");
        System.out.println("Parameters:");
        System.out.println("\tinput_file:\tthe data file");
        System.out.println("\toutput_file:\tthe exported file");
        System.out.println("\tformat:\t\t1-6 (1-Plain text, 2-CSV, 3-HTML, 4-PDF, 5-Excel, 6-RTF, 7-ZIP HTML, 8-DIR HTML)");
    }
}
