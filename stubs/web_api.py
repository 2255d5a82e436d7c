#!/usr/bin/env python3
"""Stand-in for the company's web_api.php, which can't be had here.

Takes the Contact Us form that ContactUsFragment.callApiConactUS posts (form-encoded), prints each
enquiry it accepts on one line, and answers the CommonResponse JSON (status, message, data) computed
from what was posted. Run: python3 stubs/web_api.py PORT (listens on 127.0.0.1).
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

# The fields that ContactUsFragment.checkValidation requires, with their names on the form.
REQUIRED = {"clientname": "contact name", "clientcompany": "company name", "clientemail": "email address",
            "clientphone": "phone number", "clientinterest": "interested in", "clientcountry": "country"}


class WebApi(BaseHTTPRequestHandler):
    def do_POST(self):
        if self.path.split("?")[0] != "/web_api.php":
            self.send_error(404)
            return
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        form = {key: values[0].strip() for key, values in parse_qs(body, keep_blank_values=True).items()}
        missing = [label for key, label in REQUIRED.items() if not form.get(key)]
        if missing:
            reply = {"status": 0, "message": "Missing: " + ", ".join(missing), "data": None}
        else:
            print("enquiry " + json.dumps(form, sort_keys=True), flush=True)
            reply = {"status": 1, "message": "Thank you %s, we will contact you soon." % form["clientname"],
                     "data": None}
        data = json.dumps(reply).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    HTTPServer(("127.0.0.1", int(sys.argv[1])), WebApi).serve_forever()
