/*
 * Uploads file content to an Azure blob container and returns the stored blob's URI as a string.
 * Both methods name the blob as a path prefix, a slash and a file name, upload the stream with its
 * length left unspecified, and throw IOException if the blob reports no URI.
 */
package com.ap.greenpole.usermodule.service;

import com.microsoft.azure.storage.StorageException;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Optional;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * The bean is created when mock.azure.blobstorage.service.enabled is "false" or not set at all.
 */
@Service
@ConditionalOnProperty(value="mock.azure.blobstorage.service.enabled", havingValue = "false", matchIfMissing = true)
public class BlobStorageService  {
    
    private final Logger LOGGER = LoggerFactory.getLogger(BlobStorageService.class);

    @Autowired
    CloudBlobContainer cloudBlobContainer;

    public String uploadPicture(String path, MultipartFile multipartFile) throws IOException, URISyntaxException, StorageException {
        // The extension runs from the last dot, so "logo.tar.gz" gives ".gz"; a null name or one
        // without a dot falls back to ".png".
        String extension = multipartFile.getOriginalFilename() != null && multipartFile.getOriginalFilename().lastIndexOf(".") >= 0 ?
                multipartFile.getOriginalFilename().substring(multipartFile.getOriginalFilename().lastIndexOf(".")) : ".png";

        // A random UUID replaces the client's file name, so two uploads of "logo.jpg" land on
        // different blobs.
        String fileName = String.join("", UUID.randomUUID().toString(), extension);

        CloudBlockBlob blob = cloudBlobContainer.getBlockBlobReference(path + "/" + fileName);

        // A length of -1 tells the SDK that the stream's length is unknown.
        blob.upload(multipartFile.getInputStream(), -1);

        URI uri = blob.getUri();

        return Optional.ofNullable(uri).orElseThrow(IOException::new).toString();
    }
    
    
    /**
     * The caller's file name is used unchanged, so uploading to an existing name replaces that
     * blob.
     */
    public String uploadPicture(String path, String fileName, InputStream inputStream) throws IOException, URISyntaxException, StorageException {
        
        CloudBlockBlob blob = cloudBlobContainer.getBlockBlobReference(path + "/" + fileName);

        blob.upload(inputStream, -1);

        URI uri = blob.getUri();

        return Optional.ofNullable(uri).orElseThrow(IOException::new).toString();
    }

    
    
}
